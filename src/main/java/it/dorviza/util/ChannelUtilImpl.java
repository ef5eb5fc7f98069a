/*
 * Static helpers for a radio player that keep the chosen channel program or playlist track in step
 * with the clock and the player. Most of them read and write shared state in Singleton: the
 * selected station index, the player mode, a selection string split on "%", cached schedules and
 * playlists, and a clock offset. For live channels the selection string is
 * "ID%start%durationMillis"; for playlists it is "id%uname", with "%position" added for custom
 * lists. The navigation methods rewrite that string and the lookup methods read it back. Many time
 * checks go through getCurrentDateTime, which applies the offset stored by setCurrentDateTime.
 */
package it.dorviza.util;

import android.text.TextUtils;
import android.util.Log;

import it.ericsson.mediaplayer.EricssonMediaPlayer;
import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.rest.model.response.ResponseOraInOnda;
import it.dorviza.rest.model.response.ResponsePalinsesto14Giorni;
import it.dorviza.rest.model.response.ResponsePalinsestoCanale;
import it.dorviza.rest.model.response.ResponseSeek;
import it.dorviza.rest.model.response.common.Programma;
import it.dorviza.rest.model.response.request.SeekRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class ChannelUtilImpl {

    /**
     * Gray hex colour placed in HTML font tags around the secondary part of the sticky labels
     * built below.
     */
    private static final String stickyChannelTextColor = "#7e8084"; //sticky grigio

    /**
     * Scans the schedule in order and returns the index of the first entry whose interval [start,
     * start+duration) contains the adjusted now. Entries without a date are skipped. If nothing
     * matches it returns the last index, which is -1 for an empty list. Example: stream delay 30 s
     * and corrected now 10:00:20 give 09:59:50; an entry starting 09:00 with duration "1:0:0"
     * covers 09:00–10:00, so its index is returned.
     */
    public static int getCurrentLive(int selectedRadioStation, List<Programma> programmaList) {
        // Moves the corrected clock back by the stream delay, which is in seconds, so the schedule
        // is matched against what the delayed stream is actually playing.
        DateTime nowPlaying = getCurrentDateTime().minus(Singleton.getInstance().getResponseConfigRai().getStreamDelay() * 1000);
        DateTimeFormatter formatterPalinsestoCanale = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm");

        // No minimum digit counts are set, so both "1:30:0" and "01:30:00" parse as hours, minutes
        // and seconds.
        PeriodFormatterBuilder periodFormatterBuilder = new PeriodFormatterBuilder()
                .appendHours()
                .appendSeparator(":")
                .appendMinutes()
                .appendSeparator(":")
                .appendSeconds();
        PeriodFormatter periodFormatter = periodFormatterBuilder.toFormatter();

        for (int i = 0; i < programmaList.size(); i++) {
            if (programmaList.get(i).getDatePublished() != null) {
                // The start is the "dd/MM/yyyy" date joined by a space to the "HH:mm" time, which
                // is the pattern every schedule parse in this class uses.
                DateTime startDateTime = formatterPalinsestoCanale.parseDateTime(programmaList.get(i).getDatePublished() + " " + programmaList.get(i).getTimePublished());
                DateTime endDateTime = startDateTime.plus(periodFormatter.parsePeriod(programmaList.get(i).getDuration()));
                Interval interval = new Interval(startDateTime, endDateTime);
                if (interval.contains(nowPlaying)) {
                    return i;
                }
            }
        }
        // The last entry is the fallback when the adjusted now falls after the schedule or into a
        // gap.
        return programmaList.size() - 1;
    }

    /**
     * Takes the channel name for the station index from the channel details and finds the on-air
     * entry with the same channel, ignoring case, that has a current item. It writes the channel
     * onto that shared item before returning it. When there is no on-air data or no match it
     * returns a new empty item, never null.
     */
    public static ResponseOraInOnda.Item getCurrentLiveFromOraInOnda(int selectedRadioStation) {
        String channel = Singleton.getInstance().getResponseChannelsDetails().getDirette().get(selectedRadioStation).getChannel();

        if (Singleton.getInstance().getResponseOraInOnda() != null) {
            for (ResponseOraInOnda.Dirette dirette : Singleton.getInstance().getResponseOraInOnda().getDirette()) {
                if (channel.equalsIgnoreCase(dirette.getChannel()) && dirette.getCurrentItem() != null) {
                    dirette.getCurrentItem().setCanale(dirette.getChannel());
                    return dirette.getCurrentItem();
                }
            }
        }
        return new ResponseOraInOnda.Item("");
    }

    /**
     * The program stored in Singleton takes priority; only when none is stored is it derived from
     * the cached schedule and the selection string.
     */
    public static Programma getCurrentPlaying() throws Exception {
        return Singleton.getInstance().getProgrammaInAscolto() != null ?
                Singleton.getInstance().getProgrammaInAscolto() :
                getCurrentPlayingFromShared();
    }

    /**
     * Resolves the selected program from the station's cached schedule and returns null when that
     * schedule is missing. With no selection it returns the live entry. Otherwise it splits the
     * selection: info[1] is the start, used to check whether the schedule covers that time, and
     * info[0] is the ID that is looked up. Each time the schedule lacks the needed time, it is
     * rebuilt from the 14-day data around that time and read again, so the index is taken from the
     * rebuilt list.
     */
    public static Programma getCurrentPlayingFromShared() throws Exception {
        List<Programma> programmaList = Singleton.getInstance().getResponseProgrammiPalinsestoCanale(Singleton.getSelectedRadioStation());
        Programma programma = null;
        if (programmaList != null) {
            if (!TextUtils.isEmpty(Singleton.getSelectedInfoProgram())) {
                String[] info = Singleton.getSelectedInfoProgram().split("%");
                // String.split drops trailing empty strings, so a length of zero only occurs when
                // the selection consists of nothing but "%" characters; that case is handled like
                // live.
                if (info.length == 0) {
                    if (!checkIfInPalinsesto("")) {
                        Singleton.getInstance().createPalinsesto(Singleton.getSelectedRadioStation(), Singleton.getInstance().getResponsePal14Giorni().get(Singleton.getSelectedRadioStation()), new DateTime());
                        programmaList = Singleton.getInstance().getResponseProgrammiPalinsestoCanale(Singleton.getSelectedRadioStation());
                    }
                    programma = programmaList.get(getCurrentLive(Singleton.getSelectedRadioStation(), programmaList));

                } else {
                    // Rebuilds the schedule around the selected start so that a program from
                    // another day can still be found by its ID.
                    if (!checkIfInPalinsesto(info[1])) {
                        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm");
                        Singleton.getInstance().createPalinsesto(Singleton.getSelectedRadioStation(),
                                Singleton.getInstance().getResponsePal14Giorni().get(Singleton.getSelectedRadioStation()),
                                formatter.parseDateTime(info[1]));
                        programmaList = Singleton.getInstance().getResponseProgrammiPalinsestoCanale(Singleton.getSelectedRadioStation());
                    }
                    // If the ID is missing, getPositionByIDProgram clears the selection, switching
                    // the mode to live, and returns the live index instead.
                    programma = programmaList.get(getPositionByIDProgram(info[0], programmaList, Singleton.getSelectedRadioStation()));
                }
            } else {
                if (!checkIfInPalinsesto("")) {
                    Singleton.getInstance().createPalinsesto(Singleton.getSelectedRadioStation(), Singleton.getInstance().getResponsePal14Giorni().get(Singleton.getSelectedRadioStation()), new DateTime());
                    programmaList = Singleton.getInstance().getResponseProgrammiPalinsestoCanale(Singleton.getSelectedRadioStation());
                }
                programma = programmaList.get(getCurrentLive(Singleton.getSelectedRadioStation(), programmaList));
            }
        }
        return programma;
    }

    /**
     * Steps the selected channel program forward or back and reports whether the selection
     * changed. With a selection it walks from the selected index, one entry per pass, until an
     * entry qualifies, and stores it as "ID%start%durationMillis" in DIRETTAMODE. Reaching an
     * entry that starts after the delayed live point clears the selection, returning to live. With
     * no selection (live), backward picks the entry before the live one, and forward stores the
     * current program from the schedule.
     */
    public static boolean changeGetCurrentPlaying(boolean isMoveForward) throws Exception {
        List<Programma> programmaList = Singleton.getInstance().getResponseProgrammiPalinsestoCanale(Singleton.getSelectedRadioStation());
        boolean isChanged = false;
        if (programmaList != null) {
            Programma programma = null;

            if (!TextUtils.isEmpty(Singleton.getSelectedInfoProgram())) {
                String[] infoPlayer = Singleton.getSelectedInfoProgram().split("%");
                int pos = getPositionByIDProgram(infoPlayer[0], programmaList, Singleton.getSelectedRadioStation());
                while (!isChanged) {
                    // The walk ends at the first entry when moving back, and at the last entry in
                    // either direction; in both cases the method returns false.
                    if ((pos == 0 && !isMoveForward) || pos == programmaList.size() - 1) {
                        break;
                    }
                    if (isMoveForward) {
                        ++pos;
                        programma = programmaList.get(pos);
                    } else {
                        --pos;
                        programma = programmaList.get(pos);
                    }
                    // Signed millis from the corrected now to the program start, negative for
                    // programs in the past; for example, a start 20 minutes ago gives -1,200,000.
                    long millis = getMillisSeekFromNow(programma.getDatePublished() + " " + programma.getTimePublished(), true);
                    // An entry qualifies when its offset is greater than the value
                    // ProgrammaUtils.getMillisDVRByChannel gives for it, or when it reports its
                    // own audio.
                    if (millis > ProgrammaUtils.getMillisDVRByChannel(programma) || programma.getHasAudio()) {
                        isChanged = true;
                    }
                    // A program that has not started yet on the delayed stream cannot be replayed,
                    // so the player falls back to live and the move still counts as a change.
                    if (isDateAfterLive(programma.getDatePublished() + " " + programma.getTimePublished())) {
                        Singleton.setSelectedInfoProgram("", "DIRETTAMODE");
                        isChanged = true;
                        break;
                    }
                    if (isChanged) {
                        Singleton.setSelectedInfoProgram(programma.getID() + "%" + programma.getDatePublished() + " " + programma.getTimePublished() + "%" + programma.getDurationMills(), "DIRETTAMODE");
                    }
                }
            } else {
                // From live, going back selects the program just before the one now on air.
                int posLive = getCurrentLive(Singleton.getSelectedRadioStation(), programmaList);
                if (!isMoveForward) {
                    isChanged = true;
                    --posLive;
                    programma = programmaList.get(posLive);
                }
                if (isMoveForward) {
                    // Going forward from live stays on live; the program now on air is cached in
                    // Singleton so getCurrentPlaying returns it directly.
                    Singleton.getInstance().setProgrammaInAscolto(getCurrentPlayingFromShared());
                    isChanged = true;
                } else if (isChanged) {
                    Singleton.setSelectedInfoProgram(programma.getID() + "%" + programma.getDatePublished() + " " + programma.getTimePublished() + "%" + programma.getDurationMills(), "DIRETTAMODE");
                }
            }
        }
        return isChanged;
    }

    /**
     * Works only in YouRadio mode and returns false otherwise. It finds the current playlist item
     * from the selection, then walks forward or back to the nearest bumper item and stores that
     * bumper as the new selection. It returns true only when a bumper was found; with fewer than
     * two selection parts nothing moves.
     */
    public static boolean changeCurrentYouRadio(boolean isMoveForward) {
        boolean coming = false;
        if (!Singleton.getInstance().isYouRadio1()) {
            return coming;
        }

        String[] info = Singleton.getSelectedInfoProgram().split("%");
        if (info.length > 1) {
            int newPos = 0;

            // Three or more parts mean a custom list, where the lookup matches "uname%index"
            // rather than the uname alone.
            if (info.length > 2) {
                newPos = getPositionByIDProgramAODPlayListYouRadio(info[1] + "%" + info[2], Singleton.getInstance().getResponseLanciDetailAOD());
            } else {
                newPos = getPositionByIDProgramAODPlayList(info[1], Singleton.getInstance().getResponseLanciDetailAOD());
            }
            // The iterator starts just before newPos, so next() returns the current item and
            // previous() returns the one before it; newPos is adjusted in step and ends on the
            // index of the bumper found.
            ListIterator<PojoPlaylist.PojoPlaylistItem> it = Singleton.getInstance().getResponseLanciDetailAOD().getPlaylistItem().listIterator(newPos);
            coming = false;

            if (isMoveForward) {
                // Skips the current item so that a bumper already playing is not found again when
                // moving forward.
                it.next();
                while (it.hasNext()) {
                    newPos++;
                    if (it.next().isBumper()) {
                        coming = true; //vado avanti fino al prossimo bumper
                        break;
                    }
                }
            } else {
                // Going back, the first previous() returns newPos-1, so the current item itself is
                // never tested.
                while (it.hasPrevious()) {
                    newPos--;
                    if (it.previous().isBumper()) {
                        coming = true; //torno indietro fino al primo bumper
                        break;
                    }
                }
            }

            if (coming) {
                if (info.length > 2) //lista "custom"
                {
                    Singleton.setSelectedInfoProgram(info[0] + "%" + Singleton.getInstance().getResponseLanciDetailAOD().getPlaylistItem().get(newPos).getUname() + "%" + newPos, ""); // SERVE per il find del programma corrente
                } else {
                    Singleton.setSelectedInfoProgram(info[0] + "%" + Singleton.getInstance().getResponseLanciDetailAOD().getPlaylistItem().get(newPos).getUname(), ""); // SERVE per il find del programma corrente
                }
            }
        }

        return coming;
    }

    /**
     * AODMODE -> restituisce solo lo stato di repeat
     * PLAYLISTAOD / PLAYLISTAOD_PERSONALE -> sposta l'indice del brano corrente avanti o indietro,
     * tenendo conto di shuffle e repeat
     */
    public static boolean changeGetCurrentPlayingAOD(boolean isMoveForward) throws Exception {
        // In single-item AOD mode there is nothing to move to; the repeat flag alone tells the
        // caller whether the item should play again.
        if (Singleton.getModPlayer().equalsIgnoreCase("AODMODE")) {
            return Singleton.isRepeat();
        }

        boolean isChanged = false;
        // Changes happen only when a playlist is cached and the selection has at least two parts;
        // in every other case the method returns false.
        PojoPlaylist playList = Singleton.getInstance().getResponseLanciDetailAOD();
        if (playList != null) {
            if (!TextUtils.isEmpty(Singleton.getSelectedInfoProgram())) {
                String[] infoPlayer = Singleton.getSelectedInfoProgram().split("%");
                if (infoPlayer.length > 1) {
                    isChanged = true;
                    int pos = 0;

                    if (infoPlayer.length > 2) {
                        pos = getPositionByIDProgramAODPlayListYouRadio(infoPlayer[1] + "%" + infoPlayer[2], Singleton.getInstance().getResponseLanciDetailAOD());
                    } else {
                        pos = getPositionByIDProgramAODPlayList(infoPlayer[1], Singleton.getInstance().getResponseLanciDetailAOD());
                    }
                    // In order mode, moving forward past the last index wraps to 0 only when
                    // repeat is on, and moving back before index 0 fails. Example: with 5 items
                    // and pos 4, forward gives 5, which equals the size, so repeat turns it into 0
                    // and without repeat the move fails.
                    if (!Singleton.isShuffle()) {
                        if (isMoveForward) {
                            if (++pos != Singleton.getInstance().getResponseLanciDetailAOD().getPlaylistItem().size()) {
                               //ok
                            } else {
                                if (Singleton.isRepeat()) {
                                    pos = 0;
                                } else {
                                    isChanged = false;
                                }
                            }
                        } else {
                            if (--pos >= 0) {
                                //ok
                            } else {
                                isChanged = false;
                            }
                        }
                    } else {
                        // The shuffle list holds playlist indices in their playing order; moving
                        // means finding the current index in that order and taking its neighbour,
                        // not its neighbour in the playlist.
                        ArrayList<Integer> playedList = Singleton.getInstance().getShuffleList();
                        if (isMoveForward) {
                            boolean found = false;
                            Iterator<Integer> it = playedList.iterator();
                            while (it.hasNext()) {
                                // If the current index is the last one in the play order there is
                                // no successor, the loop runs out and found stays false.
                                if (it.next() == pos && it.hasNext()) {
                                    pos = it.next();
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) isChanged = false;
                        } else {
                            boolean found = false;
                            // The search runs from the end, so when an index appears more than
                            // once the latest occurrence is the one used.
                            ListIterator<Integer> li = playedList.listIterator(playedList.size());
                            while (li.hasPrevious()) {
                                if (li.previous() == pos) {
                                    if (li.hasPrevious()) {
                                        pos = li.previous();
                                        found = true;
                                        break;
                                    }
                                }
                            }
                            if (!found) isChanged = false;
                        }
                        // With repeat on, a failed shuffle move restarts from the first index in
                        // the play order. Example: order [3, 0, 4] with pos 4 moving forward has
                        // no successor, so pos becomes 3.
                        if (!isChanged) {
                            if (Singleton.isRepeat()) {
                                isChanged = true;
                                pos = playedList.get(0);
                            }
                        }
                    }
                    // For custom lists the position is stored next to the uname because the
                    // YouRadio lookup only matches "uname%index", so the exact slot is found again
                    // even when two items share a uname.
                    if (isChanged) {
                        if (infoPlayer.length > 2) //lista "custom"
                        {
                            Singleton.setSelectedInfoProgram(infoPlayer[0] + "%" + Singleton.getInstance().getResponseLanciDetailAOD().getPlaylistItem().get(pos).getUname() + "%" + pos, ""); // SERVE per il find del programma corrente
                        } else {
                            Singleton.setSelectedInfoProgram(infoPlayer[0] + "%" + Singleton.getInstance().getResponseLanciDetailAOD().getPlaylistItem().get(pos).getUname(), ""); // SERVE per il find del programma corrente
                        }
                    }
                }
            }
        }
        return isChanged;
    }

    /**
     * In the two playlist modes, returns the item named by the selection. It returns null when no
     * playlist is cached, the selection is empty, or the selection has a single part. Both lookups
     * return 0 on a miss, so an unknown uname yields the first item. In any other mode the first
     * item of the cached playlist is returned.
     */
    public static PojoPlaylist.PojoPlaylistItem getCurrentPlayingAODPlaylist() throws Exception {
        if (Singleton.getModPlayer().equalsIgnoreCase("PLAYLISTAOD") || Singleton.getModPlayer().equalsIgnoreCase("PLAYLISTAOD_PERSONALE")) {
            PojoPlaylist.PojoPlaylistItem item = null;
            PojoPlaylist playList = Singleton.getInstance().getResponseLanciDetailAOD();
            if (playList != null) {
                if (!TextUtils.isEmpty(Singleton.getSelectedInfoProgram())) {
                    String[] infoPlayer = Singleton.getSelectedInfoProgram().split("%");
                    if (infoPlayer.length > 2) {
                        int pos = getPositionByIDProgramAODPlayListYouRadio(infoPlayer[1] + "%" + infoPlayer[2], playList);
                        item = playList.getPlaylistItem().get(pos);
                    } else if (infoPlayer.length > 1) {
                        int pos = getPositionByIDProgramAODPlayList(infoPlayer[1], playList);
                        item = playList.getPlaylistItem().get(pos);
                    }
                }
            }
            return item;
        } else
            return Singleton.getInstance().getResponseLanciDetailAOD().getPlaylistItem().get(0);

    }

    /**
     * True when the given start is later than the corrected now minus the stream delay, which
     * means it has not yet played on the delayed stream. An unparseable date gives false.
     */
    public static boolean isDateAfterLive(String date) {
        boolean isAfterLive;
        try {
            DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm");
            DateTime dateTime = formatter.parseDateTime(date);
            DateTime liveMinus =  getCurrentDateTime().minus(Singleton.getInstance().getResponseConfigRai().getStreamDelay() * 1000);
            isAfterLive =  dateTime.isAfter(liveMinus);
        }catch (Exception e){
            isAfterLive = false;
        }
        return isAfterLive;
    }

    /**
     * Adds delay millis to the start and measures how far that end lies from the corrected now. It
     * returns true when that distance exceeds |Constant.maxLive|, or when the measure throws.
     * Example: start 10:00 with delay 3,600,000 ends at 11:00; at 12:30 the distance is 5,400,000,
     * compared against |maxLive|. A bad date throws before the try.
     */
    public static boolean isDateBeforeStream(String date, long delay) {
        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm");
        DateTime dateTime = formatter.parseDateTime(date).plus(delay);
        boolean isBeforeStream;
        try {
            // The end is printed back at minute precision, so any seconds added by the delay are
            // dropped before the offset is measured.
            isBeforeStream = Math.abs(getMillisSeekFromNow(formatter.print(dateTime), true)) > Math.abs(Constant.maxLive);
        }catch (Exception e){
            isBeforeStream = true;
        }
        return isBeforeStream;
    }

    /**
     * Gives "current start - next start" from the on-air entry. A missing current or next item
     * throws inside the try, and the result is then an empty string.
     */
    public static String getIntervalStringFromOraInOnda(ResponseOraInOnda.Dirette dirette) {
        String intervalo = "";
        try {
            intervalo = dirette.getCurrentItem().getTimePublished() + " - " + dirette.getNextItem().getTimePublished();
        } catch (Exception e) {
            return "";
        }
        return intervalo;
    }


    /**
     * Returns a window around the live entry: up to three earlier entries, the live entry, then up
     * to three later ones, so at most seven, in schedule order. When no schedule response is
     * cached it returns an empty list. An entry near either end shortens only that side.
     */
    public static List<Programma> getShortPalimpsestLive() {
        List<Programma> programmaList = new ArrayList<>();
        int pos = 3;

        List<Programma> shortPalimpsest = new ArrayList<>();
        if (Singleton.getInstance().getResponsePalinsestoCanale(Singleton.getSelectedRadioStation(), true) != null) {
            List<ResponsePalinsestoCanale.RadioStructure> canale = Singleton.getInstance().getResponsePalinsestoCanale(Singleton.getSelectedRadioStation(), true).getRadio();
            programmaList = canale.get(0).getPalinsesto().get(0).getProgrammi();
            int currentLivePos = getCurrentLive(Singleton.getSelectedRadioStation(), programmaList);

            //3 indietro
            ListIterator<Programma> it = programmaList.listIterator(currentLivePos);
            while (it.hasPrevious() && pos != 0) {
                shortPalimpsest.add(it.previous());
                pos--;
            }
            Collections.reverse(shortPalimpsest);
            //programma centrale
            shortPalimpsest.add(programmaList.get(currentLivePos));
            //3 avanti
            pos = 3;
            // The forward iterator also starts at the live index, so its first next() returns the
            // live entry, already added, and is discarded.
            Iterator<Programma> forwardIt = programmaList.listIterator(currentLivePos);
            if (forwardIt.hasNext()) {
                forwardIt.next();
            }
            while (forwardIt.hasNext() && pos != 0) {
                shortPalimpsest.add(forwardIt.next());
                pos--;
            }
            return shortPalimpsest;
        }
        return programmaList;
    }

    /**
     * Builds the same window of up to three entries before and after as getShortPalimpsestLive,
     * centred on the caller's index rather than the live one. When no schedule response is cached
     * it returns an empty list.
     */
    public static List<Programma> getShortPalimpsest(int currentLivePos) {
        List<Programma> programmaList = new ArrayList<>();
        int pos = 3;

        List<Programma> shortPalimpsest = new ArrayList<>();
        if (Singleton.getInstance().getResponsePalinsestoCanale(Singleton.getSelectedRadioStation(), true) != null) {
            List<ResponsePalinsestoCanale.RadioStructure> canale = Singleton.getInstance().getResponsePalinsestoCanale(Singleton.getSelectedRadioStation(), true).getRadio();
            programmaList = canale.get(0).getPalinsesto().get(0).getProgrammi();

            //3 indietro
            ListIterator<Programma> it = programmaList.listIterator(currentLivePos);
            while (it.hasPrevious() && pos != 0) {
                shortPalimpsest.add(it.previous());
                pos--;
            }
            Collections.reverse(shortPalimpsest);
            //programma centrale
            shortPalimpsest.add(programmaList.get(currentLivePos));
            //3 avanti
            pos = 3;
            Iterator<Programma> forwardIt = programmaList.listIterator(currentLivePos);
            if (forwardIt.hasNext()) {
                forwardIt.next();
            }
            while (forwardIt.hasNext() && pos != 0) {
                shortPalimpsest.add(forwardIt.next());
                pos--;
            }
            return shortPalimpsest;
        }
        return programmaList;
    }

    /**
     * Rewrites each entry's duration as the gap to the next entry's start, zero-padded as
     * "HH:mm:ss". The last entry has no successor and keeps its original duration. It changes the
     * response in place and returns the same object. Example: starts at 10:00 and 11:30 give
     * "01:30:00". A Period built from millis fills only time fields, so a gap of 25 hours prints
     * as "25:00:00".
     */
    public static ResponsePalinsestoCanale cleanDuration(ResponsePalinsestoCanale palimpsestStandard) {
        DateTimeFormatter formatterPalinsestoCanale = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm");
        PeriodFormatterBuilder periodFormatterBuilder = new PeriodFormatterBuilder()
                .printZeroAlways()
                .minimumPrintedDigits(2).appendHours()
                .appendSeparator(":")
                .minimumPrintedDigits(2).appendMinutes()
                .appendSeparator(":")
                .minimumPrintedDigits(2).appendSeconds();

        PeriodFormatter periodFormatter = periodFormatterBuilder.toFormatter();
        List<ResponsePalinsestoCanale.RadioStructure> canale = palimpsestStandard.getRadio();
        List<Programma> programmaList = canale.get(0).getPalinsesto().get(0).getProgrammi();
        for (int k = 0; k < programmaList.size(); k++) {
            if (k + 1 == programmaList.size()) {
                break;
            }
            DateTime startDateTime = formatterPalinsestoCanale.parseDateTime(programmaList.get(k).getDatePublished() + " " + programmaList.get(k).getTimePublished());
            DateTime endDateTime = formatterPalinsestoCanale.parseDateTime(programmaList.get(k + 1).getDatePublished() + " " + programmaList.get(k + 1).getTimePublished());
            // A negative gap, when the next start is earlier, gives a negative period rather than
            // an exception.
            Period period = new Period(endDateTime.getMillis() - startDateTime.getMillis());
            String sPeriod = periodFormatter.print(period);
            programmaList.get(k).setDuration(sPeriod);
        }

        return palimpsestStandard;
    }

    /**
     * Parses each non-null duration string in the first schedule into millis and stores the value
     * on the entry, changing the response in place. Example: "1:30:0" becomes 5,400,000.
     */
    public static ResponsePalinsestoCanale transformDuration(ResponsePalinsestoCanale palimpsestStandard) {
        PeriodFormatterBuilder periodFormatterBuilder = new PeriodFormatterBuilder()
                .appendHours()
                .appendSeparator(":")
                .appendMinutes()
                .appendSeparator(":")
                .appendSeconds();
        PeriodFormatter periodFormatter = periodFormatterBuilder.toFormatter();
        for (int i = 0; i < palimpsestStandard.getRadio().get(0).getPalinsesto().get(0).getProgrammi().size(); i++) {
            if (palimpsestStandard.getRadio().get(0).getPalinsesto().get(0).getProgrammi().get(i).getDuration() != null) {
                long millis = periodFormatter.parsePeriod(palimpsestStandard.getRadio().get(0).getPalinsesto().get(0).getProgrammi().get(i).getDuration()).toStandardDuration().getMillis();
                palimpsestStandard.getRadio().get(0).getPalinsesto().get(0).getProgrammi().get(i).setDurationMills(millis);
            }
        }
        return palimpsestStandard;
    }

    /**
     * Converts one "H:M:S" duration to millis, for example "00:45:00" to 2,700,000; text that does
     * not parse makes parsePeriod throw.
     */
    public static long stringToDuration(String palStandardduration) {
        PeriodFormatterBuilder periodFormatterBuilder = new PeriodFormatterBuilder()
                .appendHours()
                .appendSeparator(":")
                .appendMinutes()
                .appendSeparator(":")
                .appendSeconds();
        PeriodFormatter periodFormatter = periodFormatterBuilder.toFormatter();
        return periodFormatter.parsePeriod(palStandardduration).toStandardDuration().getMillis();
    }

    /**
     * Returns the device clock corrected toward the server clock. The flag set by
     * setCurrentDateTime decides whether the stored offset is added (device behind) or subtracted
     * (device ahead).
     */
    public static DateTime getCurrentDateTime() {
        DateTime dateTime = new DateTime();
        if (Singleton.getInstance().isToAddDelta()) {
            dateTime = dateTime.plus(Singleton.getInstance().getDelta().toStandardDuration().getMillis());
        } else {
            dateTime = dateTime.minus(Singleton.getInstance().getDelta().toStandardDuration().getMillis());
        }

        return dateTime;
    }

    /**
     * Parses the server time "dd-MM-yyyy HH:mm:ss" as UTC, after stripping newlines. If it does
     * not parse, the offset becomes zero and the direction flag keeps its old value. The offset is
     * the gap between server time and device time. The flag records whether the device clock is
     * behind the server. Example: device 10:00:10, server 10:00:00 gives an offset of +10 s and
     * the flag false, so getCurrentDateTime subtracts 10 s and returns 10:00:00.
     */
    public static void setCurrentDateTime(String stringDate) {
        DateTimeFormatter pattern = DateTimeFormat.forPattern("dd-MM-yyyy HH:mm:ss").withZoneUTC();
        DateTime currentDate;
        try {
            currentDate = pattern.parseDateTime(stringDate.replace("\n", ""));
        } catch (IllegalArgumentException e) {
            // The offset is reset to zero here but the direction flag is left untouched, which is
            // harmless because adding or subtracting zero gives the same time.
            Singleton.getInstance().setDelta(new Period(0L));
            return;
        }
        // Reading now in UTC matches the zone of the parsed server time, so the logged value
        // prints in the same zone.
        DateTime now = new DateTime(DateTimeZone.UTC);
        // The gap, positive either way; the flag below gives its direction.
        Period period = now.isBefore(currentDate) ? new Period(now, currentDate) : new Period(currentDate, now);
        // finalDate is only used in the log line and comes out equal to the server time.
        DateTime finalDate = null;
        if (now.isBefore(currentDate)) {
            finalDate = now.plus(period.toStandardDuration().getMillis());
            Singleton.getInstance().setToAddDelta(true);
        } else {
            finalDate = now.minus(period.toStandardDuration().getMillis());
            Singleton.getInstance().setToAddDelta(false);
        }
        Log.e("", "setCurrentDateTime: "+finalDate.toString(pattern));
        Singleton.getInstance().setDelta(period);
        // Both the offset and the raw server time are stored, so later calls can either correct
        // the clock or read the server time directly.
        Singleton.getInstance().setServiceData(currentDate);
    }


    //// player

    public static long getMillisSeekFromNow(String programma, boolean isLive) {
        // Returns the signed millis from now to a "dd/MM/yyyy HH:mm" time, negative when the time
        // is past. When isLive is true it measures from the corrected clock, otherwise from the
        // raw device clock. Example: corrected now 10:15 and "…10:00" give -900,000. The sentinel
        // text, any parse failure and any unsupported period all return 0, which cannot be told
        // apart from exactly now.
        long millis = 0;
        if (StringUtils.equals(programma, "null LIVE")) {
            return millis;
        }

        DateTime finalDate = null;

        if (!isLive) {
            finalDate = new DateTime();
        } else {
            finalDate = getCurrentDateTime();
        }
        DateTimeFormatter pattern = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm");

        DateTime currentDate = null;
        try {
            currentDate = pattern.parseDateTime(programma);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return millis;
        }

        Period period = null;
        try {
             // The standard period type includes years and months, and toStandardDuration throws
             // for them; so an offset that spans a calendar month or more ends up returning 0.
             period = new Period(finalDate, currentDate);
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
            return millis;
        }

        try {
            millis = period.toStandardDuration().getMillis();
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
            return millis;
        }
        return millis;  //0 se non valida
    }

    /**
     * Finds the player timeline position where a program starts: the live position minus the
     * distance back to the program start. Example: live position 3,600,000 and a start 20 minutes
     * ago (-1,200,000) give 2,400,000. If the player reports a live position of 0,
     * |Constant.maxLive| is used instead. Without a player the result is 0.
     */
    public static long getMillisStartPosition(String programma, EricssonMediaPlayer mediaPlayer) {
        long millis = 0;
        if (mediaPlayer != null) {
            long currentTimeline = mediaPlayer.getLivePosition();
            currentTimeline = currentTimeline == 0 ? Math.abs(Constant.maxLive) : currentTimeline;
            millis = currentTimeline - Math.abs(getMillisSeekFromNow(programma, true));
        }
        return millis;
    }

    /**
     * A current position of 0 counts as live. Otherwise playback is live only within 10 s either
     * side of the live position: with live at 500,000, a position of 495,000 is live and 480,000
     * is not.
     */
    public static boolean isLive(EricssonMediaPlayer mediaPlayer) {
        boolean isLive = true;
        long startTimeline = mediaPlayer.getCurrentPosition();

        if (startTimeline == 0) {
            return isLive;
        }

        long currentTimeline = mediaPlayer.getLivePosition();
        if (startTimeline > (currentTimeline + 10000) || startTimeline < (currentTimeline - 10000)) {
            isLive = false;
        }
        return isLive;
    }


    /**
     * Returns the first index whose ID matches, ignoring case. An empty ID or no match has a side
     * effect: the selection is cleared, which switches to DIRETTAMODE, and the live index is
     * returned.
     */
    public static int getPositionByIDProgram(String id, List<Programma> programmaList, int selectedRadioStation) {
        if (!TextUtils.isEmpty(id)) {
            for (int i = 0; i < programmaList.size(); i++) {
                if (programmaList.get(i).getID() != null && programmaList.get(i).getID().equalsIgnoreCase(id)) {
                    return i;
                }
            }
        }
        Singleton.setSelectedInfoProgram("", "DIRETTAMODE");
        return getCurrentLive(selectedRadioStation, programmaList);
    }

    /**
     * Returns the first index whose uname matches, ignoring case, or 0 when none does, so a miss
     * looks the same as a match on the first item.
     */
    public static int getPositionByIDProgramAODPlayList(String id, PojoPlaylist programmaList) {
        for (int i = 0; i < programmaList.getPlaylistItem().size(); i++) {
            if (programmaList.getPlaylistItem().get(i).getUname() != null && programmaList.getPlaylistItem().get(i).getUname().equalsIgnoreCase(id)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Matches "uname%index" against each item's own index, so the position saved in the selection
     * must still equal the item's index in the current playlist.
     */
    public static int getPositionByIDProgramAODPlayListYouRadio(String id, PojoPlaylist programmaList) {
        for (int i = 0; i < programmaList.getPlaylistItem().size(); i++) {
            if (programmaList.getPlaylistItem().get(i).getUname() != null && (programmaList.getPlaylistItem().get(i).getUname() + "%" + i).equalsIgnoreCase(id)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Builds the HTML label for the sticky player: the channel name, optionally prefixed with
     * "LIVE  ·  ", then the program name in gray font tags. The LIVE prefix depends on the
     * Singleton live flag. It is possible when there is no selection, or when the selection has
     * three parts and the program ends outside the live window. With no selection and no current
     * program, the channel entry's own name is used in the gray part instead. Only the program
     * fetched at the start is printed.
     */
    public static String getNameForSticky() throws Exception {
        Programma programma = getCurrentPlaying();
        ResponseChannelsDetails channelsDetails = Singleton.getInstance().getResponseChannelsDetails();
        String name = "";

        if (channelsDetails != null) {
            ArrayList<ResponseChannelsDetails.Dirette> direttes = channelsDetails.getDirette();
            if (direttes != null && !direttes.isEmpty()) {
                ResponseChannelsDetails.Dirette dirette = direttes.get(Singleton.getSelectedRadioStation());
                if (dirette != null) {
                    name = dirette.getChannel();
                    String info = Singleton.getSelectedInfoProgram();
                    if (!TextUtils.isEmpty(info)) {
                        String[] infos = info.split("%");
                        // infos[2] is parsed as a long, so a non-numeric duration in the selection
                        // throws out of this method.
                        if (infos.length > 2 && ChannelUtilImpl.isDateBeforeStream(infos[1], Long.parseLong(infos[2]))) {
                            if (Singleton.getInstance().isLive()) {
                                name = "LIVE  \u00b7  " + name;
                            }
                            if (getCurrentPlaying() != null) {
                                String currentPlaying = programma.getName();
                                currentPlaying = "<font color='" + ChannelUtilImpl.stickyChannelTextColor + "'>" + currentPlaying + "</font>";
                                name = name + "  \u00b7  " + currentPlaying;
                            }
                        } else {
                            if (getCurrentPlaying() != null) {
                                String currentPlaying = programma.getName();
                                currentPlaying = "<font color='" + ChannelUtilImpl.stickyChannelTextColor + "'>" + currentPlaying + "</font>";
                                name = name + "  \u00b7  " + currentPlaying;
                            }
                        }
                    } else {
                        if (Singleton.getInstance().isLive()) {
                            name = "LIVE  \u00b7  " + name;
                        }
                        if (getCurrentPlaying() != null) {
                            String currentPlaying = programma.getName();
                            currentPlaying = "<font color='" + ChannelUtilImpl.stickyChannelTextColor + "'>" + currentPlaying + "</font>";
                            name = name + "  \u00b7  " + currentPlaying;
                        } else {
                            String dData = dirette.getName();
                            if (!TextUtils.isEmpty(dData)) {
                                name = name + "  \u00b7  " + "<font color='" + ChannelUtilImpl.stickyChannelTextColor + "'>" + dData + "</font>";
                            }
                        }
                    }
                }
            }
        }

        return name;
    }

    /**
     * With a title it gives "title · " followed by the channel in gray font tags; without one it
     * returns the channel as plain text.
     */
    public static String getNameForStickyAod(String title, String channel) {
        String name = channel;

        if (!TextUtils.isEmpty(title)) {
            name = title + " \u00b7 <font color='" + ChannelUtilImpl.stickyChannelTextColor + "'>" + channel + "</font>";
        }

        return name;
    }

    /**
     * Decides where the player should start and sets the Singleton live flag to match. An empty
     * selection, or a selected program whose end lies outside the live window, means live and a
     * position of 0. Otherwise it returns the timeline start of the current program and clears the
     * live flag. Any failure there falls back to live with position 0.
     */
    public static long getMillisToPlay(EricssonMediaPlayer mediaPlayer) {
        long millis = 0;

        if (TextUtils.isEmpty(Singleton.getSelectedInfoProgram())) {
            Singleton.getInstance().setLive(true);
        } else {
            String[] infos = Singleton.getSelectedInfoProgram().split("%");
            if (infos.length > 2 && ChannelUtilImpl.isDateBeforeStream(infos[1], Long.parseLong(infos[2]))) {
                Singleton.getInstance().setLive(true);
            } else {
                try {
                    Programma programma = getCurrentPlaying();
                    millis = getMillisStartPosition(programma.getDatePublished() + " " + programma.getTimePublished(), mediaPlayer);
                    Singleton.getInstance().setLive(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    Singleton.getInstance().setLive(true);
                }
            }
        }
        return millis;
    }


    /**
     * Checks only the first availability window, with both ends inclusive, against the corrected
     * clock. Missing, empty or unparseable data leaves the item available.
     */
    public static boolean isAodAvailable(List<ResponseLanciDetailAOD.Availabilities> availabilities) {
        boolean isAodAvailable = true;
        try {
            DateTime now = ChannelUtilImpl.getCurrentDateTime();
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime dateStart = formatter.parseDateTime(availabilities.get(0).getStart());
            DateTime dateEnd = formatter.parseDateTime(availabilities.get(0).getEnd());
            isAodAvailable = !(now.isAfter(dateEnd) || now.isBefore(dateStart));
        } catch (IllegalArgumentException | NullPointerException | IndexOutOfBoundsException e){
            // dati di disponibilità mancanti o non validi: resta disponibile
        }
        return isAodAvailable;
    }

    /**
     * Playable only when rights are present and neither the outside-Europe flag nor the
     * outside-Italy flag is set; null rights give false.
     */
    public static boolean isAodPlayableRights(ResponseLanciDetailAOD.Rightsmanagement rightsmanagement) {
        boolean isPlayable = false;
        if(rightsmanagement != null)
        {
            ResponseLanciDetailAOD.Diritti diritti = rightsmanagement.getDiritti();
            if (!diritti.getZonaGeografica().isFuoriDaEurope() && !diritti.getZonaGeografica().isFuoriDaItalia()){
                isPlayable = true;
            }
        }

        return isPlayable;
    }


    /**
     * Returns the negation of the offline smartphone flag; null rights give false.
     */
    public static boolean isAodPlayableRightsOffline(ResponseLanciDetailAOD.Rightsmanagement rightsmanagement) {
        if(rightsmanagement != null)
        {
            ResponseLanciDetailAOD.Diritti diritti = rightsmanagement.getDiritti();
            return !diritti.getOffline().isSmartphone();
        }
        return false;
    }

    /**
     * Every mode other than DIRETTAMODE counts as AOD, including offline and both playlist modes.
     */
    public static boolean isAodSelected() {
        return !Singleton.getModPlayer().equalsIgnoreCase("DIRETTAMODE");
    }
    public static boolean isOfflineSelected() {
        return Singleton.getModPlayer().equalsIgnoreCase("AOD_OFFLINE");
    }

    /**
     * In AODMODE the whole selection string is returned as the path; in PLAYLISTAOD only its first
     * segment. Every other mode, including PLAYLISTAOD_PERSONALE, gives an empty string.
     */
    public static String getUrlAOD() {
        String pathUrl = "";

        if (Singleton.getModPlayer().equalsIgnoreCase("AODMODE")) {
            pathUrl = Singleton.getSelectedInfoProgram();
        } else if (Singleton.getModPlayer().equalsIgnoreCase("PLAYLISTAOD")) {
            String[] infos = Singleton.getSelectedInfoProgram().split("%");
            pathUrl = infos[0];
        }
        return pathUrl;
    }

    /**
     * True when the time is strictly before the corrected now, or when it cannot be parsed.
     */
    public static boolean isDatePast(String date) {
        boolean isPast;
        try {
            DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm");
            DateTime dateTime = formatter.parseDateTime(date);
            isPast = dateTime.isBefore(ChannelUtilImpl.getCurrentDateTime());
        }catch (Exception e){
            isPast = true;
        }
        return isPast;
    }


    /**
     * Returns the first channel entry whose channel name matches, ignoring case, or null when
     * there is none or no details are cached.
     */
    public static ResponseChannelsDetails.Dirette getGradientFromChannel(String channelName) {
        ResponseChannelsDetails chn = Singleton.getInstance().getResponseChannelsDetails();
        if(chn!=null)
        {
            for(int i =0; i< chn.getDirette().size();i++)
            {
                if(chn.getDirette().get(i).getChannel().equalsIgnoreCase(channelName))
                {
                    return chn.getDirette().get(i);
                }
            }
        }
        return null;
    }


    /**
     * @param days   = number of days to keep around the central day
     */
    public static ArrayList<ResponsePalinsesto14Giorni.Channel> trimDays(ArrayList<ResponsePalinsesto14Giorni.Channel> channels, int days, DateTime centralDay) {
        // Removes, in place, the days outside centralDay-(days+1) to centralDay+days and returns
        // the same list. Bounds are strict and the day strings parse to midnight, while centralDay
        // can carry a time. Example: days 1 and centralDay at 12:00 on day D give bounds D-2 12:00
        // and D+1 12:00, so D-1, D and D+1 stay and D-2 and D+2 go.
        DateTimeFormatter formatterPalinsesto14Giorni = DateTimeFormat.forPattern("dd-MM-yyyy");

        DateTime minDate = centralDay.minusDays(days + 1);
        DateTime maxDate = centralDay.plusDays(days);
        for (final Iterator<ResponsePalinsesto14Giorni.Channel> iterator = channels.iterator(); iterator.hasNext(); ) {
            final ResponsePalinsesto14Giorni.Channel channel = iterator.next();
            if (formatterPalinsesto14Giorni.parseDateTime(channel.getGiorno()).isBefore(minDate) || formatterPalinsesto14Giorni.parseDateTime(channel.getGiorno()).isAfter(maxDate)) {
                   iterator.remove();
            }
        }

        return channels;
    }

    /**
     * A null print stamp always asks for a refresh. Otherwise it is true when the stamp is older
     * than the configured low-frequency refresh, measured on the raw device clock. Example: with
     * 3600 s, a stamp of 09:00 and a time of 10:30, 09:30 is after 09:00, so the schedule is
     * refreshed.
     */
    public static boolean isPalinsToRefr(String dataStampaPalinsestoCanale){
        if (dataStampaPalinsestoCanale == null ) { return true; }

        DateTime dtStampa = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm")
                .parseDateTime(dataStampaPalinsestoCanale);

        return new DateTime().minus( Singleton.getInstance().getResponseConfigRai().getPalinsestoService().getLowFrequencyRefreshSeconds() * 1000).isAfter(dtStampa);
    }

    /**
     * Returns whether or not the date to be evaluated is in range
     * of the central day of the current station (+/-24hrs)
     */
    private static boolean checkIfInPalinsesto(String dateToCheck) {
        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm");
        // The central day comes from the station's cached schedule response; if that response is
        // missing, this line throws.
        DateTime centralDay = formatter.parseDateTime(
                Singleton.getInstance().getResponsePalinsestoCanale(
                        Singleton.getSelectedRadioStation(), true).getCentralDay());

        DateTime now;
        // An empty argument checks the raw device time rather than the corrected clock.
        if (TextUtils.isEmpty(dateToCheck)) {
            now = new DateTime();
        } else {
            now = formatter.parseDateTime(dateToCheck);
        }
        // Both bounds are exclusive but widened by a minute. Example: with a central day at 00:00
        // on day D, a time of 00:00 on D-1 is after D-2 23:59 and so counts as inside.
        if (
            (now.isAfter(centralDay.minusDays(1).minusMinutes(1)))
                    &&
            (now.isBefore(centralDay.plusDays(1).plusMinutes(1)))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Finds the saved resume entry for what is playing. In AOD modes it matches the playlist
     * item's uname; in live mode it matches the program ID. Exceptions are printed and, like a
     * miss, give null.
     */
    public static ResponseSeek getSeekAod() {
        ResponseSeek seek = null;
                    if(isAodSelected())
        {
            try {
                PojoPlaylist.PojoPlaylistItem programma = getCurrentPlayingAODPlaylist();
                for (int i = 0; i < Singleton.getInstance().getSeeks().size(); i++) {
                    if (Singleton.getInstance().getSeeks().get(i).getUname().equalsIgnoreCase(programma.getUname())) {
                        return Singleton.getInstance().getSeeks().get(i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
        {
            try {
                Programma programma = getCurrentPlaying();
                for (int i = 0; i < Singleton.getInstance().getSeeks().size(); i++) {
                    if (StringUtils.equalsIgnoreCase(Singleton.getInstance().getSeeks().get(i).getUname(), programma.getID())) {
                        return Singleton.getInstance().getSeeks().get(i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return seek;
    }

    /**
     * Copies the current audio time to every saved entry with the same uname, not just the first
     * one. It never adds an entry, so an unknown uname changes nothing.
     */
    public static void updateSeek(SeekRequest seekRequest){
        if(Singleton.getInstance().getSeeks() != null)
        {
            for (int i = 0; i < Singleton.getInstance().getSeeks().size(); i++) {
                if (Singleton.getInstance().getSeeks().get(i).getUname().equalsIgnoreCase(seekRequest.getUname())) {
                   Singleton.getInstance().getSeeks().get(i).setCurrentTimeAudio(seekRequest.getCurrentTimeAudio());
                }
            }
        }
    }

    /**
     * Reformats a "dd/MM/yyyy" day as weekday, day number and month name in the default locale,
     * after the "di" string resource and a space. An empty or unparseable day leaves only the
     * preposition and the space.
     */
    public static String getDataForVoiceOver(String day){
        String prepositionDi = "";

        String data = "";
        if(!TextUtils.isEmpty(day)) {
            SimpleDateFormat spf = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd MMMM");
            try {
                data = sdf.format(spf.parse(day));
            }catch (Exception E){
                E.printStackTrace();
            }
        }

        prepositionDi = RaiRadioApplication.getInstance().getResources().getString(R.string.di);
        return prepositionDi + ' ' + data;
    }


    /**
     * Maps a display name to its channel path, matching names while ignoring case; the input comes
     * back unchanged when no channel matches.
     */
    public static String getChannelPathFromChannelName(String selectedChannel){
        String redefinedString = selectedChannel;
        for(ResponseChannelsDetails.Dirette chn : Singleton.getInstance().getResponseChannelsDetails().getDirette() )
        {
            if(chn.getName().equalsIgnoreCase(selectedChannel))
            {
                redefinedString = chn.getChannelPath();
                break;
            }
        }
        return redefinedString;
    }

    /**
     * Adds up the audio durations in seconds using AppUtils.convertFormattedTimeInSeconds. Items
     * without audio are skipped. An empty duration string makes the whole result 0, while a
     * conversion error returns the total summed so far.
     */
    public static long getTotalDurationPlaylist(List<PojoPlaylist.PojoPlaylistItem> playlistsItems ){
       long total =0l;
       long section =0l;
        for(PojoPlaylist.PojoPlaylistItem play : playlistsItems){
            ResponseLanciDetailAOD.Audio audio= play.getAudio();
            if(audio == null) continue;
            String duration = audio.getDuration();
            if(TextUtils.isEmpty(duration)) return 0l;
               try {
                   section = AppUtils.convertFormattedTimeInSeconds(audio.getDuration());
               }catch (Exception e){
                   return total;
               }
               total += section;
        }
        return total;
    }


}
