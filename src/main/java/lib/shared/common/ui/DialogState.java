package lib.shared.common.ui;

/**
 * Result shown by a progress dialog once its task is done; the value is what is kept in the
 * saved instance state.
 */
public enum DialogState {
    SUCCESS(0),
    FAILED(1),
    WARNING(2);

    public final int value;

    DialogState(int value) {
        this.value = value;
    }

    public static DialogState fromValue(int value) {
        for (DialogState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return SUCCESS;
    }
}
