/*
 * Immutable, serializable value carrying a topic, a message, an int qos and a retained flag. The
 * constructor runs topic and message through Checks.checkParameter, while qos is stored as given
 * with no range check. equals, hashCode and toString all use the same four fields, so two
 * instances built from equal values behave alike as map keys.
 */
package tv.remote.message;

import java.io.Serializable;

import runtime.Checks;
import app.util.text.StringHelper;

public final class LastWill implements Serializable {
    public final int qos;
    public final boolean retained;
    public final String message;
    public final String topic;

    public LastWill(String topic, String message, int qos, boolean retained) {
        Checks.checkParameter(topic, "topic");
        Checks.checkParameter(message, "message");
        this.topic = topic;
        this.message = message;
        this.qos = qos;
        this.retained = retained;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LastWill)) {
            return false;
        }
        LastWill lastWill = (LastWill) obj;
        if (!Checks.areEqual(this.topic, lastWill.topic) || !Checks.areEqual(this.message, lastWill.message) || this.qos != lastWill.qos || this.retained != lastWill.retained) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Topic's hash times 31 is passed with message into StringHelper.hashScaled, qos is added
        // and the sum multiplied by 31, then retained adds 1 or 0 at the end.
        int result = (StringHelper.hashScaled(this.message, this.topic.hashCode() * 31, 31) + this.qos) * 31;
        int retainedHash = this.retained ? 1 : 0;
        return result + retainedHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("LastWill(topic=");
        builder.append(this.topic);
        builder.append(", message=");
        builder.append(this.message);
        builder.append(", qos=");
        builder.append(this.qos);
        builder.append(", isRetained=");
        return StringHelper.appendBooleanChar(builder, this.retained, ')');
    }

}
