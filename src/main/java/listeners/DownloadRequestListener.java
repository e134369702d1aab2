package listeners;

/**
 * Receiver of the grid's listing download requests (EpgGridView.setDownloadRequestListener); the
 * grid casts it to the fragment that hosts it.
 */
public interface DownloadRequestListener {
}
