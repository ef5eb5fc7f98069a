/*
 * Holds one personal playlist: its identifiers, name, description, channel and dlpath, an
 * operation timestamp, a profileId, a dlData detail of type ResponseLanciDetailAOD, and two
 * separate lists of PlaylistItem, playlistItem and playlistItemEditoriale. Each PlaylistItem
 * carries its own identifiers, dlpath, dlData and a playlistId; there is no logic, only getters
 * and setters.
 */
package it.dorviza.rest.model.response;

import java.util.List;

public class ResponsePersonalePlaylistAOD {
	/**
	 * Public unlike the other fields, so it can be changed directly as well as through setChannel.
	 */
	public String channel;
	/**
	 * id and profileId are int and operationTimestamp is long, so values that were never set read
	 * 0 rather than null.
	 */
	private int id;
	private String idNOSQL;
	private String description;
	private long operationTimestamp;
	private int profileId;
	private String name;
	private String dlpath;
	private List<PlaylistItem> playlistItem;
	/**
	 * Kept apart from playlistItem; the two lists are set and read independently, and either may
	 * be null when never set.
	 */
	private List<PlaylistItem> playlistItemEditoriale;
	private ResponseLanciDetailAOD dlData;

	public List<PlaylistItem> getPlaylistItemEditoriale() {
		return playlistItemEditoriale;
	}

	public void setPlaylistItemEditoriale(List<PlaylistItem> playlistItemEditoriale) {
		this.playlistItemEditoriale = playlistItemEditoriale;
	}

	public ResponseLanciDetailAOD getDlData() {
		return dlData;
	}

	public void setDlData(ResponseLanciDetailAOD dlData) {
		this.dlData = dlData;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIdNOSQL() {
		return idNOSQL;
	}

	public void setIdNOSQL(String idNOSQL) {
		this.idNOSQL = idNOSQL;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getOperationTimestamp() {
		return operationTimestamp;
	}

	public void setOperationTimestamp(long operationTimestamp) {
		this.operationTimestamp = operationTimestamp;
	}

	public int getProfileId() {
		return profileId;
	}

	public void setProfileId(int profileId) {
		this.profileId = profileId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDlpath() {
		return dlpath;
	}

	public void setDlpath(String dlpath) {
		this.dlpath = dlpath;
	}

	public List<PlaylistItem> getPlaylistItem() {
		return playlistItem;
	}

	public void setPlaylistItem(List<PlaylistItem> playlistItem) {
		this.playlistItem = playlistItem;
	}

	/**
	 * Non-static inner class, so an item must be created through an enclosing playlist, as
	 * playlist.new PlaylistItem(); its int and long fields default to 0.
	 */
	public class PlaylistItem {
		private int id;
		private String idNOSQL;
		private String uname;
		private long operationTimestamp;
		private String dlpath;
		private ResponseLanciDetailAOD dlData;
		private int playlistId;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getIdNOSQL() {
			return idNOSQL;
		}

		public void setIdNOSQL(String idNOSQL) {
			this.idNOSQL = idNOSQL;
		}

		public String getUname() {
			return uname;
		}

		public void setUname(String uname) {
			this.uname = uname;
		}

		public long getOperationTimestamp() {
			return operationTimestamp;
		}

		public void setOperationTimestamp(long operationTimestamp) {
			this.operationTimestamp = operationTimestamp;
		}

		public String getDlpath() {
			return dlpath;
		}

		public void setDlpath(String dlpath) {
			this.dlpath = dlpath;
		}

		public ResponseLanciDetailAOD getDlData() {
			return dlData;
		}

		public void setDlData(ResponseLanciDetailAOD dlData) {
			this.dlData = dlData;
		}

		public int getPlaylistId() {
			return playlistId;
		}

		public void setPlaylistId(int playlistId) {
			this.playlistId = playlistId;
		}
	}
}
