/*
 * Mutable holder for one string; ViewUtils.showMessage posts instances of it to EventBus.
 */
package app.common.holder;

public class TextHolder {

    public String text;

    public TextHolder(String text){
        this.text=text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
