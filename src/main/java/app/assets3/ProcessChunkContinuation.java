/*
 * Holds the state of a suspended BaseAssetsRepository.processChunk call so that it can resume.
 * When the coroutine resumes, invokeSuspend records the result in pendingResult and re-enters
 * processChunk with this object as the continuation.
 */
package app.assets3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.ralrevex.orionandroid.solroLinGrid.domain.repository.asset.SolroLinBaseAssetsRepository", f = "SolroLinBaseAssetsRepository.kt", l = {73, 74}, m = "processChunk")
public final class ProcessChunkContinuation extends ContinuationImpl {

    // This class never reads or writes these Object slots, so their meaning comes only from
    // processChunk.
    public Object cursorState;

    public Object pendingResult;
    public Object chunkAssets;

    public Object chunkResult;

    public Object chunkSource;

    public int resumeState;
    public final BaseAssetsRepository this$0;

    public ProcessChunkContinuation(BaseAssetsRepository baseAssetsRepository, Continuation <? super ProcessChunkContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = baseAssetsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.pendingResult = obj;
        // OR-ing MIN_VALUE sets only the sign bit and keeps the lower bits, e.g. 1 becomes
        // 0x80000001.
        this.resumeState |= Integer.MIN_VALUE;
        return this.this$0.processChunk(null, this);
    }
}
