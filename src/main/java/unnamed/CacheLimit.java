package unnamed;

/**
 * The limits of one cache root, keyed by its path in CacheFileManager: total bytes, the age in
 * milliseconds after which a file is pruned, and the number of files.
 */
final class CacheLimit {
    final long maxBytes;
    final long maxAge;
    final int maxCount;

    CacheLimit(long maxBytes, long maxAge, int maxCount) {
        this.maxBytes = maxBytes;
        this.maxAge = maxAge;
        this.maxCount = maxCount;
    }
}
