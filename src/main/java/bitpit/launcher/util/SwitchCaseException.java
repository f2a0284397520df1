package bitpit.launcher.util;

/** A switch met a value it has no case for. */
public final class SwitchCaseException extends RuntimeException {
    public SwitchCaseException(int value) {
        super("unexpected value " + value);
    }
}
