/*
 * Mutable holder for a single int code, set through the constructor or setCode.
 */
package app.common.holder;

public class CodeHolder {

    public int code;

    public CodeHolder(int code){
        this.code=code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
