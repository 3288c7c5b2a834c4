package ka.smartrecharge.BaseURL;

import android.content.Context;

import ka.smartrecharge.R;

public class BaseURL {

    private final String baseurl;

    private BaseURL(Context context) {
        // The API server's address, ending in "/": the "base_url" setting, else the string resource.
        baseurl = context.getSharedPreferences("BaseURL", Context.MODE_PRIVATE)
                .getString("base_url", context.getString(R.string.base_url));
    }

    public static BaseURL getInstance(Context context) {
        return new BaseURL(context);
    }

    public String BASEURL() {
        return baseurl;
    }
}
