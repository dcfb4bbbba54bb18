package ws.zenrivo.playsolo.data;

/**
 * Enum representing the different PlaySolo modes a player can have.
 */
public enum PlaySoloMode {

    /**
     * Player is in PlaySolo mode.
     */
    ON,

    /**
     * Player is lurking.
     */
    LURK
}
