package app.image3;

/**
 * The files a media-store thumbnail is read from, by path (Glide's FileService, which is not public there);
 * ImageParserRegistry keeps one shared instance. No caller reads a member of it.
 */
public class FileService {
}
