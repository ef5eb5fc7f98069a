package it.dorviza.util;

public class UserPswUtils {

    public static String[] retrieveBaseUsrPsw(String origin) {
        String urlUsrPsw[];
        urlUsrPsw = origin.split("http://");
        if (urlUsrPsw != null && urlUsrPsw.length > 1 && urlUsrPsw[1] != null) {
            urlUsrPsw = urlUsrPsw[1].split(":");
            String psw[] = urlUsrPsw.length > 1 ? urlUsrPsw[1].split("@") : null;
            if (psw != null)
                urlUsrPsw[1] = psw[0];
            else
                urlUsrPsw[0] = "";
        } else
            urlUsrPsw[0] = "";


        return urlUsrPsw;
    }

}
