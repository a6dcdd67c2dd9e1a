/*
 * Groups four int constants, 0 through 3, under an annotation that the compiler discards after
 * compiling.
 */
package app.appraisal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AppraisalFlag {
    int FLAG_ZERO=0;
    int FLAG_ONE=1;
    int FLAG_TWO=2;
    int FLAG_THREE=3;
}
