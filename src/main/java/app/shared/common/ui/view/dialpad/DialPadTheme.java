package app.shared.common.ui.view.dialpad;

/**
 * Look of a DialPadCell: its background and the colours and font families of its texts.
 */
public class DialPadTheme {
    public int backgroundResId;
    public int titleColor;
    public String titleFont;
    public int subtitleColor;
    public String subtitleFont;
}
