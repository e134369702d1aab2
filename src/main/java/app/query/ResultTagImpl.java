/*
 * Links a delivered result back to the RequestBuilder that issued it, whose listeners
 * deliverResult reads.
 */
package app.query;

public class ResultTagImpl implements TaskLauncher.ResultTag {

    public final TaskLauncher.RequestBuilder builder;

    public ResultTagImpl(TaskLauncher.RequestBuilder builder) {
        super();
        this.builder = builder;
    }
}
