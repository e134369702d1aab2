package app.storage;

/**
 * The storage service FentaTiaManager injects lazily. No caller reads a member of it, so it
 * declares none.
 */
public interface StorageProvider {
}
