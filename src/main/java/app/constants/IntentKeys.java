/*
 * Collects string keys, single-digit string flags and a few numeric codes, with picker codes in a
 * nested interface.
 */
package app.constants;

public class IntentKeys {
    public final static int VALUE_101 = 101;
    public final static int VALUE_102 = 102;

    public final static String COMPANY_AREA_ID = "companyAreaId";
    public final static String TIP_IDENTIFICATION = "tipIdentification";
    public final static String LOCATION_NAME = "locationName";
    public final static String SORT_TYPE = "sortType";
    /**
     * The key text differs from the field name, so writers and readers only agree when both use
     * this constant.
     */
    public final static String FAMOUS_COMPANY_ID = "velreNoId";
    /**
     * FLAG_0 to FLAG_4 are digits stored as strings, so they are compared with equals and never
     * match an int.
     */
    public final static String FLAG_0 = "0";
    public final static String FLAG_1 = "1";
    public final static String FLAG_2 = "2";
    public final static String FLAG_3 = "3";
    public final static String FLAG_4 = "4";
    public final static String PART_JOB_APPLY_ID = "partJobApplyId";
    public final static String ID = "id";
    public final static int VALUE_10464 = 10464;
    public final static String VIDEO_PATH = "video_path";
    public final static String PART_JOB_ID = "partJobId";
    public final static String TO_VOLUNTEER = "toVolunteer";


    public interface PickerCodes {
        int CODE_1 = 1;
        int CODE_200 = 200;

        int CODE_21 = 21;
    }
}
