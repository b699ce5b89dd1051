package lib.svg;

/**
 * Stand-in for the SVG library's parse exception (the library is not served).
 */
public class SvgParseException extends RuntimeException {

    public SvgParseException(Throwable cause) {
        super(cause);
    }
}
