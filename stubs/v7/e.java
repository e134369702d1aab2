// ExoPlayer's MetadataInputBuffer under its short name: the input buffer a metadata decoder reads.
package v7;

public class e {
}
