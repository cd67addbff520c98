package unnamed;

/**
 * One step of the bit-sliced transforms over a shared CipherState; each class implements the one
 * step name it defines.
 */
interface BlockTransform {
    default void applySbox(byte[] input, byte[] output) {
    }

    default void transform(byte[] input, byte[] output) {
    }

    default void apply(byte[] input, byte[] output) {
    }

    default void processBlock(byte[] input, byte[] output) {
    }
}
