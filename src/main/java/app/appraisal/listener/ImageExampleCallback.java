/*
 * Callback that receives the list of appraisal image example beans once they are loaded.
 */
package app.appraisal.listener;

import com.selverex.base.bean.AppraisalImageExampleBean;

import java.util.List;

public interface ImageExampleCallback {

    void onExamplesLoaded(List<AppraisalImageExampleBean>exampleList);
}
