// Unzips each resolved AAR under target/aars/<group>_<artifact> (classes.jar, libs/*.jar, res/, R.txt,
// AndroidManifest.xml), points the artifact at its classes.jar and puts type aar on the class path.
// The support-library names of an AAR that the app uses with androidx (jetify) are rewritten to the androidx
// classes the app passes it, as the app's own build did with jetifier; the G1 code keeps the support library.
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper

def jetify = ['com.timehop.stickyheadersrecyclerview:library']
def androidx = ['android/support/v7/widget/RecyclerView': 'androidx/recyclerview/widget/RecyclerView',
                'android/support/v7/widget/LinearLayoutManager': 'androidx/recyclerview/widget/LinearLayoutManager',
                'android/support/v4/util/LongSparseArray': 'androidx/collection/LongSparseArray']
def remapper = new Remapper() {
    String map(String name) {
        def k = androidx.keySet().find { name == it || name.startsWith(it + '$') }
        k ? androidx[k] + name.substring(k.length()) : name
    }
}

def out = new File(project.build.directory, 'aars')
def aars = []
project.artifacts.each { a ->
    if (a.type != 'aar') return
    def dir = new File(out, "${a.groupId}_${a.artifactId}")
    def stamp = new File(dir, '.version')
    if (!stamp.exists() || stamp.text != a.version + ' androidx') {
        dir.deleteDir()
        dir.mkdirs()
        def zip = new ZipFile(a.file)
        zip.entries().each { e ->
            if (e.directory) return
            def f = new File(dir, e.name)
            f.parentFile.mkdirs()
            f.withOutputStream { os -> os << zip.getInputStream(e) }
        }
        zip.close()
        def jar = new File(dir, 'classes.jar')
        if (!jar.exists()) {
            new ZipOutputStream(new FileOutputStream(jar)).close()
        }
        if ("${a.groupId}:${a.artifactId}".toString() in jetify) {
            def jarZip = new ZipFile(jar)
            def entries = jarZip.entries().toList().findAll { !it.directory }.collect { e -> [e.name, jarZip.getInputStream(e).bytes] }
            jarZip.close()
            jar.withOutputStream { os ->
                def zos = new ZipOutputStream(os)
                entries.each { name, bytes ->
                    if (name.endsWith('.class')) {
                        def writer = new ClassWriter(0)
                        new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0)
                        bytes = writer.toByteArray()
                    }
                    zos.putNextEntry(new ZipEntry(name))
                    zos.write(bytes)
                    zos.closeEntry()
                }
                zos.close()
            }
        }
        stamp.text = a.version + ' androidx'
    }
    a.artifactHandler.addedToClasspath = true
    a.file = new File(dir, 'classes.jar')
    aars << dir
}
project.properties.setProperty('aar.dirs', aars.collect { it.path }.join(File.pathSeparator))
