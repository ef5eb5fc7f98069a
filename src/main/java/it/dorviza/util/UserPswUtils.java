package it.dorviza.util;

public class UserPswUtils {

    public static String[] retrieveBaseUsrPsw(String origin) {
        String urlUsrPsw[];
        urlUsrPsw = origin.split("http://");
        if (urlUsrPsw != null && urlUsrPsw[1] != null) {
            urlUsrPsw = urlUsrPsw[1].split(":");
            String psw[] = urlUsrPsw[1].split("@");
            if (psw != null)
                urlUsrPsw[1] = psw[0];
            else
                urlUsrPsw[0] = "";
        } else
            urlUsrPsw[0] = "";


        return urlUsrPsw;
    }

}
