/*
 * Binds one native pointer to a Java object and frees it through a separate PointerReleaser,
 * either explicitly via disposeReference or when the releaser is finalized. A pointer is bound by
 * setReferencePointer, called from the pointer constructor or later after the no-argument one.
 * Clearing the field and then calling release means the native dispose runs at most once per bound
 * pointer.
 */
package org.obvatec.jni;

/**
 * Used to manage native pointers with JNI - Intended to store transfer point for data, allocate when needed and free once done with
 * 
 */
public abstract class JNIReference {
        private PointerReleaser releaser;
        private long referencePointer;
        public static final long NULL_POINTER = 0;

        static {
        	// Runs on class initialization, so the native methods below are resolvable before any
        	// instance exists.
        	System.loadLibrary("obvatec");
        }
        
        protected static class PointerReleaser {
                // captured at creation, since the owner clears its pointer before releasing
                private final long pointer;
                /**
                 * Guards release so a call from disposeReference followed by finalize does not
                 * dispose the same pointer twice.
                 */
                private boolean isReleased = false;
                
                PointerReleaser (JNIReference reference) {
                        this.pointer = reference.getReferencePointer();
                }
                
                protected void finalize() {
                        release();
                }
                
                public void release () {
                        if (!isReleased) {
                                if (pointer != NULL_POINTER) JNIReference.nativeDispose(pointer);
                                isReleased = true;
                        }
                }
        }
        
        protected static native void nativeDispose (long pointer);
        protected static native long nativeCloneReference (long reference);
                
        protected JNIReference (long referencePointer) throws JNIReferenceException {
                setReferencePointer(referencePointer);
        }
        
        /**
         * Leaves releaser null; disposeReference is still harmless because it only touches the
         * releaser when the pointer is nonzero.
         */
        protected JNIReference () {
                referencePointer = 0;
        }
        
        /**
         * Because disposeReference resets the field to 0, a disposed instance can be bound to a
         * new pointer, which gets a fresh releaser.
         */
        protected void setReferencePointer (long pointer) throws JNIReferenceException {
                if (pointer == 0) throw new JNIReferenceException(JNIReferenceException.EXCEPTION_NULL_POINTER);
                if (referencePointer != 0) throw new JNIReferenceException(JNIReferenceException.EXCEPTION_REDECLARE_POINTER);
                
                this.referencePointer = pointer;
                // Must follow the assignment above, since the releaser constructor reads the
                // pointer through getReferencePointer.
                releaser = new PointerReleaser(this);
        }
        
        protected long getReferencePointer () {
                return referencePointer;
        }
        
        protected void disposeReference ()  {
                if (referencePointer != 0) {
                        // A second call sees 0 and skips the release entirely.
                        referencePointer = 0;
                        releaser.release();
                }
        }
        
        protected boolean isValidReference () {
                return (referencePointer != 0);
        }
        
        protected static long cloneReferencePointer (JNIReference reference) {
                return cloneReferencePointer(reference.getReferencePointer());
        }
        
        protected static long cloneReferencePointer (long referenceToClone) {
                // A zero input returns NULL_POINTER without calling native code.
                return ((referenceToClone) != 0 ? nativeCloneReference(referenceToClone) : NULL_POINTER);
        }

        public static class JNIReferenceException extends Exception {
                public final int what;
                public final static int EXCEPTION_NULL_POINTER = 0;
                public final static int EXCEPTION_REDECLARE_POINTER = 1;
                private static final long serialVersionUID = -5165119629386669573L;

                public JNIReferenceException (int what) {
                        // Code 0 and 1 get specific messages; any other value yields "Unknown
                        // exception".
                        super(( what == EXCEPTION_NULL_POINTER ? "Trying to use NULL pointer"
                                        : ( what == EXCEPTION_REDECLARE_POINTER ? "Trying to redeclare pointer" : "Unknown exception") ));
                        this.what = what;
                }
        }

}
