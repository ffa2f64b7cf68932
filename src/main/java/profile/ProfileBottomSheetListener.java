package profile;

/**
 * Told when the profile sheet is closed with its cross (ClickHandler kind 6).
 */
public interface ProfileBottomSheetListener {
    void onClose();
}
