/*
 * Returns a program's DVR window in milliseconds by matching its channel against the live channels
 * in the Singleton's channel details. Without details or a match it returns Constant.maxLive.
 */
package it.dorviza.util;

import it.dorviza.Constant;
import it.dorviza.Singleton;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.common.Programma;

public class ProgrammaUtils {
    public static long getMillisDVRByChannel(Programma programma){

        long dvr = Constant.maxLive;

        ResponseChannelsDetails responseChannels = Singleton.getInstance().getResponseChannelsDetails();

        if (responseChannels != null && responseChannels.getDirette()!=null){
           for (ResponseChannelsDetails.Dirette d : responseChannels.getDirette()){
               if (d.getChannel().equals(programma.getCanale())){
                   // DVR is read as minutes, so 30 gives 30 * 60 * 1000 = 1,800,000 ms. The first
                   // matching channel wins.
                   dvr = d.getDVR() * 60 * 1000;
                   break;
               }
           }
        }

        return dvr;
    }
}
