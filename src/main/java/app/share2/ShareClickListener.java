package app.share2;

/**
 * Told when the share sheet is shown or opened and which channel was clicked.
 */
public interface ShareClickListener {
    void ClickCOPY();

    void ClickPYQ();

    void ClickQQ();

    void ClickQZONE();

    void ClickSINA();

    void ClickWx();

    void sheetClick();

    void sheetShow();
}
