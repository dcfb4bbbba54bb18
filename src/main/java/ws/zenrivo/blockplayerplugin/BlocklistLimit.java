/*
 * Supplies one fixed limit, Integer.MAX_VALUE (2147483647), through a static getter that keeps no
 * state.
 */
package ws.zenrivo.blockplayerplugin;

public class BlocklistLimit {
    public static int getBlocklistLimit() {
        return Integer.MAX_VALUE;
    }
}
