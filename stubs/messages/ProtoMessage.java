// Stand-in for protobuf-lite's GeneratedMessageLite (com.google.protobuf) under the name the app's performance copies
// use: a message and its editor (a Builder: prepareWrite is copyOnWrite, message the instance being built).
package messages;

public abstract class ProtoMessage {

    public static class Editor<M extends ProtoMessage> {
        public final M message;

        public Editor(M message) {
            this.message = message;
        }

        /** The message is edited in place here, so nothing is copied. */
        public void prepareWrite() {
        }
    }
}
