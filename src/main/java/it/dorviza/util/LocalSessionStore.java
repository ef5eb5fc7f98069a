package it.dorviza.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import it.dorviza.model.Statistic;
import it.evrinex.BaseApplication;
import it.evrinex.media.model.PlaylistItem;
import it.evrinex.media.model.Video;
import it.evrinex.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LocalSessionStore
{
    /**
     * Stored entries are read only from this file, so a new name starts from an empty store.
     */
    private static final String SHARED_PREFERENCES_NAME = "RAI24MediaSessionsV2";

    /**
     * These keys share the file with session entries, so the constructor must check them before
     * parsing values as JSON.
     */
    private static final String IS_LAST_UPDATE_OK_KEY = "isLastUpdateOK";
    private static final String SUCCESS_UPDATE_DATE_KEY = "successUpdateDate";

    private HashMap<String, Session> sessions;
    private boolean isLastUpdateOK = false;
    private long successUpdateDate;

    /**
     * Carica dalle SharedPreferences l'esito e la data dell'ultimo aggiornamento e le sessioni
     * salvate, escludendo le chiavi che contengono "mediapolis".
     */
    public LocalSessionStore()
    {
        sessions = new HashMap<>();
        SharedPreferences preferences = getSharedPreferences();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet())
        {
            if (entry.getKey().equals(IS_LAST_UPDATE_OK_KEY))
            {
                // toString parses both a stored boolean and a stored string.
                isLastUpdateOK = Boolean.parseBoolean(entry.getValue().toString());
            }
            else if (entry.getKey().equals(SUCCESS_UPDATE_DATE_KEY))
            {
                // A non-numeric stored value throws NumberFormatException and stops the
                // constructor.
                successUpdateDate = Long.parseLong(entry.getValue().toString());
            }
            else if (!entry.getKey().contains("mediapolis"))
            {
                // Every other value must be a JSON string, otherwise the cast throws. Keys
                // containing "mediapolis" are neither loaded nor deleted.
                Session session = new Gson().fromJson((String) entry.getValue(), Session.class);
                sessions.put(entry.getKey(), session);
            }
        }
    }

    private static final SharedPreferences getSharedPreferences()
    {
        return BaseApplication.getInstance().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Genera la chiave da utilizzare nell'Editor delle SharedPreferences a partire dalla
     * root Mediapolis del video.
     *
     * @param video di riferimento da cui estrarre la chiave dell'HashMap.
     * @return chiave della sessione.
     */
    private static final String keyFrom(Video video)
    {
        return video.getMediapolisRootUrl();
    }

    public boolean isLastUpdateOK()
    {
        return isLastUpdateOK;
    }

    public long getSuccessUpdateDate()
    {
        return successUpdateDate;
    }

    /**
     * Salva l'esito dell'ultimo aggiornamento e, soltanto se questo è {@code true},
     * aggiorna anche la data dell'ultimo aggiornamento riuscito.
     *
     * @param isLastUpdateOK esito dell'ultimo aggiornamento.
     */
    public void setLastUpdateResult(boolean isLastUpdateOK)
    {
        Logger.debug("Seek Last update result " + isLastUpdateOK);
        // The in-memory fields change immediately, and apply() writes the file asynchronously.
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        this.isLastUpdateOK = isLastUpdateOK;
        editor.putBoolean(IS_LAST_UPDATE_OK_KEY, isLastUpdateOK);
        if (isLastUpdateOK)
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy hh:mm:ss");
            long timestamp = new Date().getTime();
            Logger.debug("data last update seek ok aggiornata a " + dateFormat.format(new Date(timestamp)));
            // The value is stored as epoch milliseconds. The formatted date only goes to the log.
            editor.putLong(SUCCESS_UPDATE_DATE_KEY, timestamp);
            successUpdateDate = timestamp;
        }
        editor.apply();
    }

    /**
     * Aggiunge o aggiorna la sessione per la chiave {@link Statistic#getId()}.
     *
     * @param data       statistica da salvare.
     * @param saveAction per una sessione già presente, {@code true} la imposta come aggiunta,
     *                   altrimenti come rimossa; una nuova sessione viene sempre aggiunta.
     */
    public final void addToReadLater(Statistic data, boolean saveAction)
    {
        Logger.debug("inizio addToReadLater");
        SharedPreferences.Editor editor = getSharedPreferences().edit();

        Session session = sessions.get(data.getId());

        // This changes the caller's object, so both the caller and the stored JSON see the
        // "APP_SAVED" type.
        data.setType("APP_SAVED");

        if (session == null)
        {
            Logger.debug("setLastPlaybackPosition current null-->storing session");
            // A new session always gets "add", and saveAction is ignored.
            session = new Session(new Date().getTime(), data, "add");
        }
        else
        {
            session.setStatus(saveAction ? "add" : "remove");
        }

        // Removed sessions stay in the map with status "remove" and only their file entry is
        // deleted. After a reload they are gone.
        sessions.put(data.getId(), session);
        String sessionJson = new Gson().toJson(session);

        if (session.getStatus().equals("add"))
        {
            editor.putString(data.getId(), sessionJson);
        }
        else if (session.getStatus().equals("remove"))
        {
            editor.remove(data.getId());
        }

        editor.apply();
    }

    private String currentTime()
    {
        return String.valueOf(new Date().getTime()) + "|";
    }

    /**
     * Rimuove la sessione di un video dalla struttura mappata e dalle SharedPreferences.
     *
     * @param media elemento da rimuovere; viene considerato solo se è un {@link Video}.
     */
    public final void removeSession(PlaylistItem media)
    {
        if (media instanceof Video)
        {
            String key = keyFrom((Video) media);
            sessions.remove(key);
            getSharedPreferences().edit().remove(key).apply();
            // The hook runs after both the map and the file removal have been queued.
            onSessionRemoved(key);
        }
    }

    /**
     * Aggiunge le sessioni remote non ancora presenti in locale, salvandole anche nelle
     * SharedPreferences. Le sessioni locali già presenti non vengono modificate.
     *
     * @param remoteSessions prelevate dal server
     */
    public final void mergeWith(HashMap<String, Session> remoteSessions)
    {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        for (Map.Entry<String, Session> remote : remoteSessions.entrySet())
        {
            final String key = remote.getKey();
            // An existing local session always wins, and the remote one is ignored.
            final Session localSession = sessions.get(remote.getKey());
            final Session remoteSession = remote.getValue();
            if (localSession == null)
            {
                Logger.debug("merge seek " + key);
                sessions.put(key, remoteSession);
                editor.putString(key, new Gson().toJson(remoteSession));
            }
        }
        // A single apply writes all the added sessions. An empty remote map writes nothing.
        editor.apply();
    }

    /**
     * @return la struttura dati corrente che contiene le sessioni con la relativa chiave.
     */
    public final HashMap<String, Session> getSessions()
    {
        // This is the live map, so callers' changes affect this store but not SharedPreferences.
        return sessions;
    }

    @SuppressWarnings("unused")
    protected void onSessionAdded(String key, long timestamp)
    {
        // Hook vuoto per le sottoclassi.
    }

    @SuppressWarnings("unused")
    protected void onSessionRemoved(String key)
    {
        // Hook vuoto per le sottoclassi.
    }

    /**
     * Sessione salvata con i dati, lo stato e la data dell'ultimo aggiornamento.
     */
    public static class Session
    {
        /**
         * Gson serializes these fields by name, so renaming one stops older stored JSON from
         * filling it.
         */
        private long lastUpdate;
        private Statistic data;
        private String status;


        public Session(long lastUpdate, Statistic data, String status)
        {
            this.lastUpdate = lastUpdate;
            this.data = data;
            this.status = status;
        }

        public Statistic getData()
        {
            return data;
        }

        public String getStatus()
        {
            return status;
        }

        public void setStatus(String status)
        {
            this.status = status;
        }

        public long getLastUpdate()
        {
            return lastUpdate;
        }
    }
}
