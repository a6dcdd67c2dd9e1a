/*
 * Works as a SAX handler: the parser calls startElement for every element and endDocument once at
 * the end. The examples list therefore fills in document order, and the callback receives it once,
 * on the thread that runs the parse.
 */
package app.util;

import android.content.Context;

import com.selverex.base.bean.AppraisalImageExampleBean;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

import app.appraisal.listener.ImageExampleCallback;

/**
 * Missing class written from its caller (AppUtils.loadTemplate): each element of a template file
 * that has a title attribute becomes one AppraisalImageExampleBean, its other attributes named as
 * the bean's fields (template and watermark name drawables); the list goes to the callback at the
 * end of the document.
 */
public class ExampleXmlHandler extends DefaultHandler {

    public Context context;
    public ImageExampleCallback callback;
    /**
     * Never cleared, so parsing a second document with the same handler appends to the first list.
     */
    public List<AppraisalImageExampleBean> examples = new ArrayList<>();

    public ExampleXmlHandler(Context context, ImageExampleCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String title = attributes.getValue("title");
        if (title == null) {
            // Elements without a title add nothing.
            return;
        }
        String id = attributes.getValue("id");
        // A missing id becomes 0, and a non-numeric id makes parseInt throw, which ends the parse.
        // A missing nullable attribute parses as false.
        examples.add(new AppraisalImageExampleBean(title, drawable(attributes.getValue("template")),
                attributes.getValue("tips"), drawable(attributes.getValue("watermark")),
                id == null ? 0 : Integer.parseInt(id), attributes.getValue("exampleUrl"),
                Boolean.parseBoolean(attributes.getValue("nullable"))));
    }

    @Override
    public void endDocument() {
        callback.onExamplesLoaded(examples);
    }

    private int drawable(String name) {
        // getIdentifier returns 0 for a name with no matching drawable, the same value a missing
        // attribute gets.
        return name == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
