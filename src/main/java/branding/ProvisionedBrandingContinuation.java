/*
 * Continuation holding a result, three state slots and a label for the owner executable's
 * resolveMediaItemDescription. On resumption it records the result and calls that method again,
 * passing itself.
 */
package branding;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.Continuation;

@DebugMetadata(
        c = "com.ralrevex.orionandroid.description.branding.ProvisionedBrandingMediaItemDescriptionExecutable",
        f = "ProvisionedBrandingMediaItemDescriptionExecutable.kt",
        l = {141, 155},
        m = "getBrandingMediaItemDescription"
)
public final class ProvisionedBrandingContinuation extends ContinuationImpl {

    // resultState receives the value passed to the most recent invokeSuspend.
    public Object resultState;
    public Object itemState;
    public Object providerState;
    public Object itemDescriptionState;
    public int label;

    public final ProvisionedBrandingMediaItemDescriptionExecutable owner;

    public ProvisionedBrandingContinuation(ProvisionedBrandingMediaItemDescriptionExecutable owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    public final Object invokeSuspend(Object result) {
        this.resultState = result;
        // Sets the top bit of label, then calls resolveMediaItemDescription with null for its
        // three value arguments and this continuation.
        this.label |= 0x80000000;
        return this.owner.resolveMediaItemDescription(null, null, null, this);
    }
}
