@file:JvmName("e")

package rf0

@JvmField
val V: Array<Any?> = arrayOfNulls<Any?>(0)

fun V(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // some collections can concurrently change size, we should grow the array when it happens
                    var newSize = (i * 3 + 1).ushr(1)
                    // check for overflow
                    if (newSize <= i) {
                        // Growth is about 1.5x; for example, i = 4 gives 13 >>> 1 = 6. If the new
                        // size is not larger than i, it is capped at Int.MAX_VALUE - 2, and it
                        // throws once i has reached that cap.
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // Fewer elements than size were read, so the array is trimmed; for example,
                    // size 5 with 3 read gives a length-3 copy.
                    return result.copyOf(i)
                }
            }
        }
    }
    return V
}

fun I(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (iterator.hasNext()) {
        // A new array is made by reflection with the caller's array's component type, used only
        // when size exceeds the caller's length.
        var result: Array<Any?> = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                if (!iterator.hasNext()) {
                    return result
                }
                // some collections can concurrently change size, we should grow the array when it happens
                var newSize = (i * 3 + 1).ushr(1)
                // check for overflow
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newSize)
            } else if (!iterator.hasNext()) {
                if (result === array) {
                    // The caller's array has spare room, so the slot after the last element is set
                    // to null and that same array is returned.
                    array[i] = null
                    return array
                }
                return result.copyOf(i)
            }
        }
    }
    if (array.isNotEmpty()) array[0] = null
    return array
}
