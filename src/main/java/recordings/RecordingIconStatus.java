package recordings;

/**
 * The recording badge of a grid cell. EpgGridView picks the badge by ordinal (1 ongoing, 2
 * partially recorded, 3 recorded, 4 failed, 5 planned), so the order matters.
 */
public enum RecordingIconStatus {
    NONE,
    ONGOING,
    PARTIALLY_RECORDED,
    RECORDED,
    FAILED,
    PLANNED
}
