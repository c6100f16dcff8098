/*
 * Defines string constants for tracking keys, from page name and view path to data path and
 * parent; each value is the camel-case key text itself, and "this" for THIS.
 */
package app.tracking;

public class EventKeys {
    public final static String PAGE_NAME = "pageName";
    public final static String VIEW_PATH = "viewPath";
    public final static String SUB_PATH = "subPath";
    public final static String EVENT_TYPE = "eventType";
    public final static String DATA_PATH = "dataPath";
    public final static String BUSINESS_DATA = "businessData";
    public final static String THIS = "this";
    public final static String ITEM = "item";
    public final static String CONTEXT = "context";
    public final static String PARENT = "parent";
}
