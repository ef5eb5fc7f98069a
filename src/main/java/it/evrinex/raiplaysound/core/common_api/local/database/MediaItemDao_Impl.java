/*
 * Stores and loads cached player data in SQLite through Room: media items, their track info and
 * channels, dfp rows with their escaped genre and typology links, and seek positions. Writes go
 * through one insertion adapter per table, each call in its own transaction, and deletes go
 * through reusable compiled statements, one per query. Reading media items takes two passes: a
 * first pass over the main cursor gathers the keys of related rows into maps, batched IN queries
 * fill those maps, and a second pass builds each MediaItemRelations. The dfp lookup repeats this
 * pattern one level deeper to attach genre and typology lists, and every batched lookup splits its
 * keys into chunks that stay within SQLite's bind-parameter limit.
 */
package it.evrinex.raiplaysound.core.common_api.local.database;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import it.evrinex.raiplaysound.core.common_api.local.model.player.ChannelCache;
import it.evrinex.raiplaysound.core.common_api.local.model.player.ContactsCache;
import it.evrinex.raiplaysound.core.common_api.local.model.player.DfpCache;
import it.evrinex.raiplaysound.core.common_api.local.model.player.DfpCacheRelation;
import it.evrinex.raiplaysound.core.common_api.local.model.player.DfpEscapeGenreCross;
import it.evrinex.raiplaysound.core.common_api.local.model.player.DfpEscapeTypologyCross;
import it.evrinex.raiplaysound.core.common_api.local.model.player.EscapedGenreCache;
import it.evrinex.raiplaysound.core.common_api.local.model.player.EscapedTypologyCache;
import it.evrinex.raiplaysound.core.common_api.local.model.player.MediaContainerInfoCache;
import it.evrinex.raiplaysound.core.common_api.local.model.player.MediaItemCache;
import it.evrinex.raiplaysound.core.common_api.local.model.player.MediaItemRelations;
import it.evrinex.raiplaysound.core.common_api.local.model.player.NativeDfpCache;
import it.evrinex.raiplaysound.core.common_api.local.model.player.SeekCache;
import it.evrinex.raiplaysound.core.common_api.local.model.player.TrackInfoCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The unchecked suppression covers the casts of ArrayMap to Map in the putAll calls inside the
 * batched fetch helpers near the end of the class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaItemDao_Impl implements MediaItemDao {
  // Database that every adapter and statement is built on; each begin, success and end call below
  // is made on it, and each relation lookup runs its queries against it.
  private final RoomDatabase __db;

  // Writes mediaItems rows with INSERT OR REPLACE, so saving an item that clashes with a stored
  // row on a key or unique constraint replaces that whole row instead of failing.
  private final EntityInsertionAdapter<MediaItemCache> __insertionAdapterOfMediaItemCache;

  // Writes trackInfo rows, also with INSERT OR REPLACE; the mediaId it writes is the key getAll
  // later matches against a media item's uniqueName.
  private final EntityInsertionAdapter<TrackInfoCache> __insertionAdapterOfTrackInfoCache;

  private final EntityInsertionAdapter<ChannelCache> __insertionAdapterOfChannelCache;

  // Writes dfp rows with INSERT OR REPLACE; their id column serves as the lookup key for both item
  // dfps and program dfps when relations are loaded.
  private final EntityInsertionAdapter<DfpCache> __insertionAdapterOfDfpCache;

  // Unlike the adapters above it, this one uses INSERT OR IGNORE: saving a genre that clashes with
  // a stored row leaves the stored row, and its name, unchanged, with no error.
  private final EntityInsertionAdapter<EscapedGenreCache> __insertionAdapterOfEscapedGenreCache;

  // Same INSERT OR IGNORE behaviour as the genre adapter, applied to escaped_typology rows.
  private final EntityInsertionAdapter<EscapedTypologyCache> __insertionAdapterOfEscapedTypologyCache;

  // Writes link rows between a dfp id and a genre id into cross_escaped_genre; the join in
  // fetchEscapedGenreCache reads these links back per dfp id.
  private final EntityInsertionAdapter<DfpEscapeGenreCross> __insertionAdapterOfDfpEscapeGenreCross;

  // Typology counterpart of the genre link adapter, writing into cross_escaped_typology.
  private final EntityInsertionAdapter<DfpEscapeTypologyCross> __insertionAdapterOfDfpEscapeTypologyCross;

  // Writes seek rows with INSERT OR REPLACE; the pathId field of the object goes into the column
  // named id.
  private final EntityInsertionAdapter<SeekCache> __insertionAdapterOfSeekCache;

  // Compiled DELETE with one id parameter; the matching delete method binds a new value on each
  // call, so one statement serves every id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMediaItemById;

  // Deletes dfp rows whose id column equals the bound value, which the method receives under the
  // name mediaId.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDfpByMediaItemId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCrossEscapeGenreById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCrossEscapeTypologyById;

  // This and the statements down to the cross-table ones take no parameter and each empties one
  // whole table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMediaItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTrackInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDfp;

  private final SharedSQLiteStatement __preparedStmtOfDeleteChannel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEscapeGenre;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEscapeTypology;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCrossEscapeGenre;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCrossEscapeTypology;

  // One-parameter DELETE on the seek table, matching the same id column that getSeekByPathId
  // reads.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSeekById;

  // Parameterless DELETE that empties the seek table.
  private final SharedSQLiteStatement __preparedStmtOfCleanSeek;

  // Builds every insertion adapter and shared statement up front on the same database; each
  // anonymous class only supplies its SQL text and, for adapters, how an entity's fields map to
  // bind indexes.
  public MediaItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMediaItemCache = new EntityInsertionAdapter<MediaItemCache>(__db) {
      @Override
      public String createQuery() {
        // Forty columns in the same order as bind indexes 1 to 40 below. The column list, the
        // number of placeholders and the bind indexes must stay aligned: a column inserted in the
        // middle of the list shifts every later index by one, and values would then land in the
        // wrong columns.
        return "INSERT OR REPLACE INTO `mediaItems` (`uniqueName`,`channelId`,`id`,`mediaUri`,`mediaPolisUrl`,`advUri`,`title`,`artist`,`displayTitle`,`displaySubtitle`,`displayDescription`,`displayImageUrl`,`landscapeImageUrl`,`duration`,`flag`,`downloadStatus`,`pathId`,`programId`,`programName`,`programType`,`programPathId`,`programDuration`,`programStartMS`,`programEndMS`,`programHexColor`,`context_seek_id`,`programTitle`,`weblink`,`dfpLabel`,`timeInterval`,`day`,`hasNext`,`create_date`,`create_time`,`elapsed_seconds`,`onAirService`,`contact_email`,`contact_phoneNumber`,`contact_sms`,`contact_whatsapp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MediaItemCache value) {
        if (value.getUniqueName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUniqueName());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelId());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        if (value.getMediaUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMediaUri());
        }
        if (value.getMediaPolisUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMediaPolisUrl());
        }
        if (value.getAdvUri() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAdvUri());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getArtist() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getArtist());
        }
        if (value.getDisplayTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDisplayTitle());
        }
        if (value.getDisplaySubtitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDisplaySubtitle());
        }
        if (value.getDisplayDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDisplayDescription());
        }
        if (value.getDisplayImageUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDisplayImageUrl());
        }
        if (value.getLandscapeImageUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLandscapeImageUrl());
        }
        // Duration, flag and download status come from primitive getters, so they are bound
        // directly with no null branch; a value that was never set is stored as whatever default
        // the object holds.
        stmt.bindLong(14, value.getDuration());
        stmt.bindLong(15, value.getFlag());
        stmt.bindLong(16, value.getDownloadStatus());
        if (value.getPathId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPathId());
        }
        if (value.getProgramId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getProgramId());
        }
        if (value.getProgramName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getProgramName());
        }
        if (value.getProgramType() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getProgramType());
        }
        if (value.getProgramPathId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getProgramPathId());
        }
        stmt.bindLong(22, value.getProgramDuration());
        stmt.bindLong(23, value.getProgramStartMS());
        stmt.bindLong(24, value.getProgramEndMS());
        if (value.getProgramHexColor() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getProgramHexColor());
        }
        if (value.getContextSeekId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getContextSeekId());
        }
        if (value.getProgramTitle() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getProgramTitle());
        }
        if (value.getWeblink() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getWeblink());
        }
        if (value.getDfpLabel() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getDfpLabel());
        }
        if (value.getTimeInterval() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getTimeInterval());
        }
        if (value.getDay() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getDay());
        }
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false; the readers in getAll and
        // getMediaItemById compare with zero, so any non-zero value reads back as true.
        _tmp = value.getHasNext() ? 1 : 0;
        stmt.bindLong(32, _tmp);
        if (value.getCreateDate() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getCreateDate());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getCreateTime());
        }
        stmt.bindLong(35, value.getElapsedSeconds());
        final int _tmp_1;
        _tmp_1 = value.getOnAirService() ? 1 : 0;
        stmt.bindLong(36, _tmp_1);
        // Contacts are not a separate table: their four fields are flattened into the contact_
        // columns at indexes 37 to 40 of this same row.
        final ContactsCache _tmpContacts = value.getContacts();
        if (_tmpContacts != null) {
          if (_tmpContacts.getEmail() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmpContacts.getEmail());
          }
          if (_tmpContacts.getPhoneNumber() == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, _tmpContacts.getPhoneNumber());
          }
          if (_tmpContacts.getSms() == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmpContacts.getSms());
          }
          if (_tmpContacts.getWhatsapp() == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _tmpContacts.getWhatsapp());
          }
        } else {
          // A missing contacts object writes all four contact columns as NULL. On reading, four
          // NULLs rebuild contacts as null, so a contacts object whose four fields are all null
          // also reads back as null rather than as an empty object.
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
        }
      }
    };
    this.__insertionAdapterOfTrackInfoCache = new EntityInsertionAdapter<TrackInfoCache>(__db) {
      @Override
      public String createQuery() {
        // Thirty-five columns; the last three, prefixed mc_info_, hold the embedded media
        // container info flattened into the same row, and their bind indexes 33 to 35 must follow
        // this order.
        return "INSERT OR REPLACE INTO `trackInfo` (`mediaId`,`domain`,`channel`,`content`,`date`,`editYear`,`edition`,`editor`,`episodeNumber`,`episodeTitle`,`form`,`mediaType`,`pageType`,`platform`,`programTitle`,`programTypology`,`season`,`section`,`subSection`,`title`,`typology`,`year`,`pageUrl`,`media_name`,`nodmp`,`origin`,`target`,`genres`,`subGenres`,`programGenres`,`programSubGenres`,`listDateMo`,`mc_info_title`,`mc_info_type`,`mc_info_contextUniquename`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackInfoCache value) {
        // mediaId is bound first; fetchTrackInfoCache matches this column against item
        // uniqueNames, so a track info row saved under any other value never attaches to an item.
        if (value.getMediaId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMediaId());
        }
        if (value.getDomain() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDomain());
        }
        if (value.getChannel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChannel());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        if (value.getDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate());
        }
        if (value.getEditYear() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEditYear());
        }
        if (value.getEdition() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEdition());
        }
        if (value.getEditor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEditor());
        }
        if (value.getEpisodeNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEpisodeNumber());
        }
        if (value.getEpisodeTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEpisodeTitle());
        }
        if (value.getForm() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getForm());
        }
        if (value.getMediaType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMediaType());
        }
        if (value.getPageType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPageType());
        }
        if (value.getPlatform() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPlatform());
        }
        if (value.getProgramTitle() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getProgramTitle());
        }
        if (value.getProgramTypology() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getProgramTypology());
        }
        if (value.getSeason() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSeason());
        }
        if (value.getSection() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSection());
        }
        if (value.getSubSection() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSubSection());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getTitle());
        }
        if (value.getTypology() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTypology());
        }
        if (value.getYear() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getYear());
        }
        if (value.getPageUrl() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getPageUrl());
        }
        if (value.getMediaName() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getMediaName());
        }
        final int _tmp;
        // The nodmp boolean is stored as 1 or 0 and read back in fetchTrackInfoCache with the same
        // non-zero rule as the media item booleans.
        _tmp = value.getNodmp() ? 1 : 0;
        stmt.bindLong(25, _tmp);
        if (value.getOrigin() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getOrigin());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getTarget());
        }
        if (value.getGenres() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getGenres());
        }
        if (value.getSubGenres() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSubGenres());
        }
        if (value.getProgramGenres() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getProgramGenres());
        }
        if (value.getProgramSubGenres() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getProgramSubGenres());
        }
        if (value.getListDateMo() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getListDateMo());
        }
        // Media container info is flattened into the three mc_info_ columns; when the object is
        // absent all three are bound as NULL below.
        final MediaContainerInfoCache _tmpMediaContainerInfo = value.getMediaContainerInfo();
        if (_tmpMediaContainerInfo != null) {
          if (_tmpMediaContainerInfo.getTitle() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpMediaContainerInfo.getTitle());
          }
          if (_tmpMediaContainerInfo.getType() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpMediaContainerInfo.getType());
          }
          if (_tmpMediaContainerInfo.getContextUniquename() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmpMediaContainerInfo.getContextUniquename());
          }
        } else {
          // Three NULLs here read back as a null container, so a container whose three fields are
          // all null also comes back as null.
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
      }
    };
    this.__insertionAdapterOfChannelCache = new EntityInsertionAdapter<ChannelCache>(__db) {
      @Override
      public String createQuery() {
        // Eight channel columns; palinsestoId is the key fetchChannelCache matches against a media
        // item's channelId.
        return "INSERT OR REPLACE INTO `channel` (`palinsestoId`,`name`,`categoryPath`,`scheduleName`,`logo`,`logoColor`,`hexColor`,`logoSvg`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelCache value) {
        if (value.getPalinsestoId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPalinsestoId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCategoryPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategoryPath());
        }
        if (value.getScheduleName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getScheduleName());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLogo());
        }
        if (value.getLogoColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLogoColor());
        }
        if (value.getHexColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHexColor());
        }
        if (value.getLogoSvg() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLogoSvg());
        }
      }
    };
    this.__insertionAdapterOfDfpCache = new EntityInsertionAdapter<DfpCache>(__db) {
      @Override
      public String createQuery() {
        // Seven dfp columns; the value of getDfpId goes into id, which fetchDfpCacheRelation
        // matches against an item's uniqueName for the item dfp and against its programId for the
        // program dfp.
        return "INSERT OR REPLACE INTO `dfp` (`id`,`escapeName`,`label`,`escapedTypologyName`,`escapedGenreName`,`native_type`,`native_label`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DfpCache value) {
        if (value.getDfpId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDfpId());
        }
        if (value.getEscapeName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEscapeName());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
        if (value.getEscapedTypologyName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEscapedTypologyName());
        }
        if (value.getEscapedGenreName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEscapedGenreName());
        }
        // The nested native dfp object is flattened into native_type and native_label; when it is
        // missing both columns are NULL, and fetchDfpCacheRelation then rebuilds it as null.
        final NativeDfpCache _tmpNativeDfp = value.getNativeDfp();
        if (_tmpNativeDfp != null) {
          if (_tmpNativeDfp.getType() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpNativeDfp.getType());
          }
          if (_tmpNativeDfp.getLabel() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpNativeDfp.getLabel());
          }
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
      }
    };
    this.__insertionAdapterOfEscapedGenreCache = new EntityInsertionAdapter<EscapedGenreCache>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a second save of a clashing genre is a silent no-op; to change a stored
        // genre name, the existing row has to be removed first, for example with
        // deleteEscapeGenre.
        return "INSERT OR IGNORE INTO `escaped_genre` (`esgId`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EscapedGenreCache value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__insertionAdapterOfEscapedTypologyCache = new EntityInsertionAdapter<EscapedTypologyCache>(__db) {
      @Override
      public String createQuery() {
        // Same OR IGNORE rule as the genre adapter, for typology rows keyed on estId.
        return "INSERT OR IGNORE INTO `escaped_typology` (`estId`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EscapedTypologyCache value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__insertionAdapterOfDfpEscapeGenreCross = new EntityInsertionAdapter<DfpEscapeGenreCross>(__db) {
      @Override
      public String createQuery() {
        // The id column receives the dfp id and esgId the genre id; deleteCrossEscapeGenreById and
        // the join in fetchEscapedGenreCache both select links by this id column.
        return "INSERT OR REPLACE INTO `cross_escaped_genre` (`id`,`esgId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DfpEscapeGenreCross value) {
        if (value.getDfpId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDfpId());
        }
        if (value.getEsgId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEsgId());
        }
      }
    };
    this.__insertionAdapterOfDfpEscapeTypologyCross = new EntityInsertionAdapter<DfpEscapeTypologyCross>(__db) {
      @Override
      public String createQuery() {
        // Typology link table: id carries the dfp id and estId the typology id, read back by the
        // join in fetchEscapedTypologyCache.
        return "INSERT OR REPLACE INTO `cross_escaped_typology` (`id`,`estId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DfpEscapeTypologyCross value) {
        if (value.getDfpId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDfpId());
        }
        if (value.getEstId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEstId());
        }
      }
    };
    this.__insertionAdapterOfSeekCache = new EntityInsertionAdapter<SeekCache>(__db) {
      @Override
      public String createQuery() {
        // Six seek columns. The field read by getPathId is written into the id column, so the
        // value saved here is the one getSeekByPathId later matches.
        return "INSERT OR REPLACE INTO `seek` (`uniqueName`,`elapsedSeconds`,`totalSeconds`,`parentUname`,`id`,`pathPage`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SeekCache value) {
        if (value.getUniqueName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUniqueName());
        }
        // Elapsed and total seconds are primitives bound without a null branch; getSeekByPathId
        // reads both back with getInt.
        stmt.bindLong(2, value.getElapsedSeconds());
        stmt.bindLong(3, value.getTotalSeconds());
        if (value.getParentUname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentUname());
        }
        // Binding the path id at index 5 puts it into the id column, the fifth name in the column
        // list above.
        if (value.getPathId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPathId());
        }
        if (value.getPathPage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPathPage());
        }
      }
    };
    this.__preparedStmtOfDeleteMediaItemById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every mediaItems row whose id equals the bound value, so duplicates sharing that
        // id all go at once.
        final String _query = "DELETE FROM mediaItems WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDfpByMediaItemId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The method that uses this statement passes its mediaId argument straight into dfp.id,
        // the same column fetchDfpCacheRelation looks up with an item's uniqueName or programId.
        final String _query = "DELETE FROM dfp WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCrossEscapeGenreById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all genre links of one dfp id in a single statement, since each link row carries
        // the dfp id in this column.
        final String _query = "DELETE FROM cross_escaped_genre WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCrossEscapeTypologyById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all typology links of one dfp id, matching the id column written by the typology
        // link adapter.
        final String _query = "DELETE FROM cross_escaped_typology WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMediaItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties mediaItems only; the other tables have their own whole-table delete statements
        // below.
        final String _query = "DELETE FROM mediaItems";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTrackInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trackInfo";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDfp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dfp";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteChannel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM channel";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEscapeGenre = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM escaped_genre";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEscapeTypology = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM escaped_typology";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCrossEscapeGenre = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cross_escaped_genre";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCrossEscapeTypology = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cross_escaped_typology";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSeekById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by id, the path id that getSeekByPathId also looks rows up by.
        final String _query = "DELETE FROM seek WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanSeek = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every stored seek position, unlike the statement above, which removes the rows of
        // one id.
        final String _query = "DELETE FROM seek";
        return _query;
      }
    };
  }

  // Inserts or replaces one item inside its own transaction. If the insert throws,
  // setTransactionSuccessful is skipped and endTransaction rolls the write back. The assert at the
  // top fails fast when this is called from inside a suspending transaction on the same database.
  @Override
  public void saveItem(final MediaItemCache item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMediaItemCache.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction pattern for track info; the row attaches to a media item only when its
  // mediaId equals that item's uniqueName.
  @Override
  public void saveItem(final TrackInfoCache item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrackInfoCache.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Saves one channel; items reference it by storing its palinsestoId in their channelId column.
  @Override
  public void saveItem(final ChannelCache item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelCache.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Saves one dfp row; whether it serves as an item dfp or a program dfp depends only on whether
  // its id equals an item's uniqueName or its programId.
  @Override
  public void saveItem(final DfpCache item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDfpCache.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Uses the INSERT OR IGNORE adapter, so a clashing genre is skipped without an exception and the
  // transaction still commits.
  @Override
  public void saveItem(final EscapedGenreCache item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEscapedGenreCache.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Uses the INSERT OR IGNORE adapter for typologies, with the same silent skip on a clashing row.
  @Override
  public void saveItem(final EscapedTypologyCache item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEscapedTypologyCache.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Stores one link from a dfp id to a genre id; fetchEscapedGenreCache returns genres only
  // through such links.
  @Override
  public void saveItem(final DfpEscapeGenreCross item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDfpEscapeGenreCross.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Stores one link from a dfp id to a typology id, read back through the join in
  // fetchEscapedTypologyCache.
  @Override
  public void saveItem(final DfpEscapeTypologyCross item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDfpEscapeTypologyCross.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Stores one seek position in its own transaction; the row can later be read or deleted by the
  // path id it carries.
  @Override
  public void saveSeek(final SeekCache item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSeekCache.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Binds the id before opening the transaction, then runs the delete inside it. Release sits in
  // the finally block, so the shared statement is handed back for reuse even when the delete
  // throws.
  @Override
  public void deleteMediaItemById(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMediaItemById.acquire();
    int _argIndex = 1;
    // A null id binds NULL. id = NULL is never true, so the delete removes nothing.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // The transaction wraps a single statement, so a failure leaves the table as it was.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is free for the next call whether or not
      // the delete succeeded.
      __preparedStmtOfDeleteMediaItemById.release(_stmt);
    }
  }

  // Removes dfp rows whose id equals mediaId; as with the other id deletes, a null argument is
  // bound as NULL and removes nothing.
  @Override
  public void deleteDfpByMediaItemId(final String mediaId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDfpByMediaItemId.acquire();
    int _argIndex = 1;
    if (mediaId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mediaId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDfpByMediaItemId.release(_stmt);
    }
  }

  // Removes every genre link of one dfp id; the genres themselves stay in escaped_genre.
  @Override
  public void deleteCrossEscapeGenreById(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCrossEscapeGenreById.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCrossEscapeGenreById.release(_stmt);
    }
  }

  // Removes every typology link of one dfp id; the typologies themselves stay in escaped_typology.
  @Override
  public void deleteCrossEscapeTypologyById(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCrossEscapeTypologyById.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCrossEscapeTypologyById.release(_stmt);
    }
  }

  // Empties mediaItems. No parameter is bound, so the shared statement is acquired and run as is.
  @Override
  public void deleteMediaItem() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMediaItem.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMediaItem.release(_stmt);
    }
  }

  // Empties trackInfo with the same acquire, run and release pattern.
  @Override
  public void deleteTrackInfo() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTrackInfo.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTrackInfo.release(_stmt);
    }
  }

  // Empties dfp; after this, relation reads find neither item nor program dfps, and those fields
  // come back null.
  @Override
  public void deleteDfp() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDfp.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDfp.release(_stmt);
    }
  }

  // Empties channel; items keep their channelId values, but getAll then finds no match and returns
  // a null channel for them.
  @Override
  public void deleteChannel() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChannel.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteChannel.release(_stmt);
    }
  }

  // Empties escaped_genre; links left in cross_escaped_genre then produce nothing, because the
  // join in fetchEscapedGenreCache is an inner join.
  @Override
  public void deleteEscapeGenre() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEscapeGenre.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEscapeGenre.release(_stmt);
    }
  }

  // Empties escaped_typology; remaining typology links produce nothing for the same inner-join
  // reason.
  @Override
  public void deleteEscapeTypology() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEscapeTypology.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEscapeTypology.release(_stmt);
    }
  }

  // Empties cross_escaped_genre, so every dfp relation then comes back with an empty genre list.
  @Override
  public void deleteCrossEscapeGenre() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCrossEscapeGenre.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCrossEscapeGenre.release(_stmt);
    }
  }

  // Empties cross_escaped_typology, so every dfp relation then comes back with an empty typology
  // list.
  @Override
  public void deleteCrossEscapeTypology() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCrossEscapeTypology.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCrossEscapeTypology.release(_stmt);
    }
  }

  // Deletes the seek rows whose id column equals the given value, using the acquire, bind, run and
  // release pattern of the other id deletes.
  @Override
  public void deleteSeekById(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSeekById.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSeekById.release(_stmt);
    }
  }

  // Empties the seek table in one transaction.
  @Override
  public void cleanSeek() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanSeek.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanSeek.release(_stmt);
    }
  }

  // Loads every media item with its channel, track info, item dfp and program dfp, sorted by
  // title. The whole read runs in one transaction, so the main query and all batched relation
  // queries see the same data. An empty table gives an empty list, because both passes run zero
  // times and each fetch helper returns early on an empty map.
  @Override
  public List<MediaItemRelations> getAll() {
    // COLLATE UNICODE uses the Unicode-aware collation that Android's SQLite provides, so titles
    // sort by language rules rather than by raw bytes; in ascending order SQLite puts NULL titles
    // first.
    final String _sql = "SELECT * from mediaItems ORDER BY title COLLATE UNICODE ASC";
    // Pooled query object with zero parameters; it is handed back by release in the inner finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Opened with the true flag because this cursor is walked twice, once to collect relation
      // keys and once to build the results.
      final Cursor _cursorIndexedRaw = DBUtil.query(__db, _statement, true, null);
      try {
        // Column indexes are looked up by name and throw when a column is missing, so a schema
        // that lacks one of these columns fails here instead of returning wrong data.
        final int _cursorIndexOfUniqueName = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "uniqueName");
        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "channelId");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "id");
        final int _cursorIndexOfMediaUri = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "mediaUri");
        final int _cursorIndexOfMediaPolisUrl = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "mediaPolisUrl");
        final int _cursorIndexOfAdvUri = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "advUri");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "title");
        final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "artist");
        final int _cursorIndexOfDisplayTitle = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "displayTitle");
        final int _cursorIndexOfDisplaySubtitle = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "displaySubtitle");
        final int _cursorIndexOfDisplayDescription = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "displayDescription");
        final int _cursorIndexOfDisplayImageUrl = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "displayImageUrl");
        final int _cursorIndexOfLandscapeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "landscapeImageUrl");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "duration");
        final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "flag");
        final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "downloadStatus");
        final int _cursorIndexOfPathId = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "pathId");
        final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "programId");
        final int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "programName");
        final int _cursorIndexOfProgramType = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "programType");
        final int _cursorIndexOfProgramPathId = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "programPathId");
        final int _cursorIndexOfProgramDuration = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "programDuration");
        final int _cursorIndexOfProgramStartMS = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "programStartMS");
        final int _cursorIndexOfProgramEndMS = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "programEndMS");
        final int _cursorIndexOfProgramHexColor = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "programHexColor");
        final int _cursorIndexOfContextSeekId = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "context_seek_id");
        final int _cursorIndexOfProgramTitle = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "programTitle");
        final int _cursorIndexOfWeblink = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "weblink");
        final int _cursorIndexOfDfpLabel = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "dfpLabel");
        final int _cursorIndexOfTimeInterval = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "timeInterval");
        final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "day");
        final int _cursorIndexOfHasNext = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "hasNext");
        final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "create_date");
        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "create_time");
        final int _cursorIndexOfElapsedSeconds = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "elapsed_seconds");
        final int _cursorIndexOfOnAirService = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "onAirService");
        final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "contact_email");
        final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "contact_phoneNumber");
        final int _cursorIndexOfSms = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "contact_sms");
        final int _cursorIndexOfWhatsapp = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "contact_whatsapp");
        // One key map per relation. ArrayMap keeps each key once, so ten items sharing one channel
        // add a single channel key and cause one channel row to be fetched.
        final ArrayMap<String, ChannelCache> _collectionChannelCache = new ArrayMap<String, ChannelCache>();
        final ArrayMap<String, TrackInfoCache> _collectionTrackInfoCache = new ArrayMap<String, TrackInfoCache>();
        final ArrayMap<String, DfpCacheRelation> _collectionDfpCacheRelation = new ArrayMap<String, DfpCacheRelation>();
        // The program dfp map is kept apart from the item dfp map even though both are filled from
        // the dfp table, because their keys differ: uniqueName for one, programId for the other.
        final ArrayMap<String, DfpCacheRelation> _collectionDfpCacheRelation_1 = new ArrayMap<String, DfpCacheRelation>();
        // First pass: only keys are collected, with null values that the fetch helpers replace
        // with the related rows.
        while (_cursorIndexedRaw.moveToNext()) {
          // Items without a channelId add no key, and in the second pass they get a null channel
          // without a lookup.
          if (!_cursorIndexedRaw.isNull(_cursorIndexOfChannelId)) {
            final String _tmpKey = _cursorIndexedRaw.getString(_cursorIndexOfChannelId);
            _collectionChannelCache.put(_tmpKey, null);
          }
          // The uniqueName keys both the track info lookup and the item's own dfp lookup, so the
          // same value goes into two maps.
          final String _tmpKey_1 = _cursorIndexedRaw.getString(_cursorIndexOfUniqueName);
          _collectionTrackInfoCache.put(_tmpKey_1, null);
          final String _tmpKey_2 = _cursorIndexedRaw.getString(_cursorIndexOfUniqueName);
          _collectionDfpCacheRelation.put(_tmpKey_2, null);
          // Unlike channelId there is no null check here; a NULL key bound into the IN list of the
          // fetch helper matches no row, so such an item gets no program dfp.
          final String _tmpKey_3 = _cursorIndexedRaw.getString(_cursorIndexOfProgramId);
          _collectionDfpCacheRelation_1.put(_tmpKey_3, null);
        }
        // Rewinds to before the first row so the second while loop starts again at row zero.
        _cursorIndexedRaw.moveToPosition(-1);
        // Each fetch fills the values of its map in place; a key with no matching row keeps its
        // null value, which becomes a null field in the result.
        fetchChannelCache(_collectionChannelCache);
        fetchTrackInfoCache(_collectionTrackInfoCache);
        fetchDfpCacheRelation(_collectionDfpCacheRelation);
        // Second dfp fetch for programs; a dfp row whose id equals both an item's uniqueName and
        // some programId is loaded by both calls.
        fetchDfpCacheRelation(_collectionDfpCacheRelation_1);
        // Capacity is set from the row count, since the second pass adds exactly one relation per
        // row.
        final List<MediaItemRelations> _result = new ArrayList<MediaItemRelations>(_cursorIndexedRaw.getCount());
        // Second pass: rebuilds each item from its columns and joins the filled maps by the same
        // keys used in the first pass.
        while (_cursorIndexedRaw.moveToNext()) {
          final MediaItemCache _item;
          final String _tmpUniqueName;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfUniqueName)) {
            _tmpUniqueName = null;
          } else {
            _tmpUniqueName = _cursorIndexedRaw.getString(_cursorIndexOfUniqueName);
          }
          final String _tmpChannelId;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfChannelId)) {
            _tmpChannelId = null;
          } else {
            _tmpChannelId = _cursorIndexedRaw.getString(_cursorIndexOfChannelId);
          }
          final String _tmpId;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursorIndexedRaw.getString(_cursorIndexOfId);
          }
          final String _tmpMediaUri;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfMediaUri)) {
            _tmpMediaUri = null;
          } else {
            _tmpMediaUri = _cursorIndexedRaw.getString(_cursorIndexOfMediaUri);
          }
          final String _tmpMediaPolisUrl;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfMediaPolisUrl)) {
            _tmpMediaPolisUrl = null;
          } else {
            _tmpMediaPolisUrl = _cursorIndexedRaw.getString(_cursorIndexOfMediaPolisUrl);
          }
          final String _tmpAdvUri;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfAdvUri)) {
            _tmpAdvUri = null;
          } else {
            _tmpAdvUri = _cursorIndexedRaw.getString(_cursorIndexOfAdvUri);
          }
          final String _tmpTitle;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursorIndexedRaw.getString(_cursorIndexOfTitle);
          }
          final String _tmpArtist;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfArtist)) {
            _tmpArtist = null;
          } else {
            _tmpArtist = _cursorIndexedRaw.getString(_cursorIndexOfArtist);
          }
          final String _tmpDisplayTitle;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfDisplayTitle)) {
            _tmpDisplayTitle = null;
          } else {
            _tmpDisplayTitle = _cursorIndexedRaw.getString(_cursorIndexOfDisplayTitle);
          }
          final String _tmpDisplaySubtitle;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfDisplaySubtitle)) {
            _tmpDisplaySubtitle = null;
          } else {
            _tmpDisplaySubtitle = _cursorIndexedRaw.getString(_cursorIndexOfDisplaySubtitle);
          }
          final String _tmpDisplayDescription;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfDisplayDescription)) {
            _tmpDisplayDescription = null;
          } else {
            _tmpDisplayDescription = _cursorIndexedRaw.getString(_cursorIndexOfDisplayDescription);
          }
          final String _tmpDisplayImageUrl;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfDisplayImageUrl)) {
            _tmpDisplayImageUrl = null;
          } else {
            _tmpDisplayImageUrl = _cursorIndexedRaw.getString(_cursorIndexOfDisplayImageUrl);
          }
          final String _tmpLandscapeImageUrl;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfLandscapeImageUrl)) {
            _tmpLandscapeImageUrl = null;
          } else {
            _tmpLandscapeImageUrl = _cursorIndexedRaw.getString(_cursorIndexOfLandscapeImageUrl);
          }
          // Primitive columns are read directly with no null branch.
          final long _tmpDuration;
          _tmpDuration = _cursorIndexedRaw.getLong(_cursorIndexOfDuration);
          final int _tmpFlag;
          _tmpFlag = _cursorIndexedRaw.getInt(_cursorIndexOfFlag);
          final long _tmpDownloadStatus;
          _tmpDownloadStatus = _cursorIndexedRaw.getLong(_cursorIndexOfDownloadStatus);
          final String _tmpPathId;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfPathId)) {
            _tmpPathId = null;
          } else {
            _tmpPathId = _cursorIndexedRaw.getString(_cursorIndexOfPathId);
          }
          final String _tmpProgramId;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfProgramId)) {
            _tmpProgramId = null;
          } else {
            _tmpProgramId = _cursorIndexedRaw.getString(_cursorIndexOfProgramId);
          }
          final String _tmpProgramName;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfProgramName)) {
            _tmpProgramName = null;
          } else {
            _tmpProgramName = _cursorIndexedRaw.getString(_cursorIndexOfProgramName);
          }
          final String _tmpProgramType;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfProgramType)) {
            _tmpProgramType = null;
          } else {
            _tmpProgramType = _cursorIndexedRaw.getString(_cursorIndexOfProgramType);
          }
          final String _tmpProgramPathId;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfProgramPathId)) {
            _tmpProgramPathId = null;
          } else {
            _tmpProgramPathId = _cursorIndexedRaw.getString(_cursorIndexOfProgramPathId);
          }
          final long _tmpProgramDuration;
          _tmpProgramDuration = _cursorIndexedRaw.getLong(_cursorIndexOfProgramDuration);
          final long _tmpProgramStartMS;
          _tmpProgramStartMS = _cursorIndexedRaw.getLong(_cursorIndexOfProgramStartMS);
          final long _tmpProgramEndMS;
          _tmpProgramEndMS = _cursorIndexedRaw.getLong(_cursorIndexOfProgramEndMS);
          final String _tmpProgramHexColor;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfProgramHexColor)) {
            _tmpProgramHexColor = null;
          } else {
            _tmpProgramHexColor = _cursorIndexedRaw.getString(_cursorIndexOfProgramHexColor);
          }
          final String _tmpContextSeekId;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfContextSeekId)) {
            _tmpContextSeekId = null;
          } else {
            _tmpContextSeekId = _cursorIndexedRaw.getString(_cursorIndexOfContextSeekId);
          }
          final String _tmpProgramTitle;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfProgramTitle)) {
            _tmpProgramTitle = null;
          } else {
            _tmpProgramTitle = _cursorIndexedRaw.getString(_cursorIndexOfProgramTitle);
          }
          final String _tmpWeblink;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfWeblink)) {
            _tmpWeblink = null;
          } else {
            _tmpWeblink = _cursorIndexedRaw.getString(_cursorIndexOfWeblink);
          }
          final String _tmpDfpLabel;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfDfpLabel)) {
            _tmpDfpLabel = null;
          } else {
            _tmpDfpLabel = _cursorIndexedRaw.getString(_cursorIndexOfDfpLabel);
          }
          final String _tmpTimeInterval;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfTimeInterval)) {
            _tmpTimeInterval = null;
          } else {
            _tmpTimeInterval = _cursorIndexedRaw.getString(_cursorIndexOfTimeInterval);
          }
          final String _tmpDay;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfDay)) {
            _tmpDay = null;
          } else {
            _tmpDay = _cursorIndexedRaw.getString(_cursorIndexOfDay);
          }
          final boolean _tmpHasNext;
          final int _tmp;
          _tmp = _cursorIndexedRaw.getInt(_cursorIndexOfHasNext);
          // Any non-zero stored value reads back as true, the inverse of the 1 or 0 written by the
          // adapter.
          _tmpHasNext = _tmp != 0;
          final String _tmpCreateDate;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfCreateDate)) {
            _tmpCreateDate = null;
          } else {
            _tmpCreateDate = _cursorIndexedRaw.getString(_cursorIndexOfCreateDate);
          }
          final String _tmpCreateTime;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfCreateTime)) {
            _tmpCreateTime = null;
          } else {
            _tmpCreateTime = _cursorIndexedRaw.getString(_cursorIndexOfCreateTime);
          }
          final int _tmpElapsedSeconds;
          _tmpElapsedSeconds = _cursorIndexedRaw.getInt(_cursorIndexOfElapsedSeconds);
          final boolean _tmpOnAirService;
          final int _tmp_1;
          _tmp_1 = _cursorIndexedRaw.getInt(_cursorIndexOfOnAirService);
          _tmpOnAirService = _tmp_1 != 0;
          final ContactsCache _tmpContacts;
          // Contacts are rebuilt only when at least one of the four columns holds a value; for
          // example, a row with just a phone number gives a ContactsCache with three null fields.
          if (_cursorIndexedRaw.isNull(_cursorIndexOfEmail) && _cursorIndexedRaw.isNull(_cursorIndexOfPhoneNumber) && _cursorIndexedRaw.isNull(_cursorIndexOfSms) && _cursorIndexedRaw.isNull(_cursorIndexOfWhatsapp)) {
            _tmpContacts = null;
          } else {
            final String _tmpEmail;
            if (_cursorIndexedRaw.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursorIndexedRaw.getString(_cursorIndexOfEmail);
            }
            final String _tmpPhoneNumber;
            if (_cursorIndexedRaw.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursorIndexedRaw.getString(_cursorIndexOfPhoneNumber);
            }
            final String _tmpSms;
            if (_cursorIndexedRaw.isNull(_cursorIndexOfSms)) {
              _tmpSms = null;
            } else {
              _tmpSms = _cursorIndexedRaw.getString(_cursorIndexOfSms);
            }
            final String _tmpWhatsapp;
            if (_cursorIndexedRaw.isNull(_cursorIndexOfWhatsapp)) {
              _tmpWhatsapp = null;
            } else {
              _tmpWhatsapp = _cursorIndexedRaw.getString(_cursorIndexOfWhatsapp);
            }
            _tmpContacts = new ContactsCache(_tmpEmail,_tmpPhoneNumber,_tmpSms,_tmpWhatsapp);
          }
          // Arguments follow the constructor's parameter order; adding an item field means adding
          // it both to the adapter's bindings and to this call.
          _item = new MediaItemCache(_tmpUniqueName,_tmpChannelId,_tmpId,_tmpMediaUri,_tmpMediaPolisUrl,_tmpAdvUri,_tmpTitle,_tmpArtist,_tmpDisplayTitle,_tmpDisplaySubtitle,_tmpDisplayDescription,_tmpDisplayImageUrl,_tmpLandscapeImageUrl,_tmpDuration,_tmpFlag,_tmpDownloadStatus,_tmpPathId,_tmpProgramId,_tmpProgramName,_tmpProgramType,_tmpProgramPathId,_tmpProgramDuration,_tmpProgramStartMS,_tmpProgramEndMS,_tmpProgramHexColor,_tmpContextSeekId,_tmpProgramTitle,_tmpWeblink,_tmpDfpLabel,_tmpTimeInterval,_tmpDay,_tmpHasNext,_tmpCreateDate,_tmpCreateTime,_tmpElapsedSeconds,_tmpOnAirService,_tmpContacts);
          final ChannelCache _tmpChannelCache;
          // A null channelId gives a null channel straight away; a channelId with no channel row
          // gives null from the map, since its value was never filled.
          if (!_cursorIndexedRaw.isNull(_cursorIndexOfChannelId)) {
            final String _tmpKey_6 = _cursorIndexedRaw.getString(_cursorIndexOfChannelId);
            _tmpChannelCache = _collectionChannelCache.get(_tmpKey_6);
          } else {
            _tmpChannelCache = null;
          }
          final TrackInfoCache _tmpTrackInfoCache;
          // Track info is looked up by uniqueName, the same key added to its map in the first
          // pass.
          final String _tmpKey_8 = _cursorIndexedRaw.getString(_cursorIndexOfUniqueName);
          _tmpTrackInfoCache = _collectionTrackInfoCache.get(_tmpKey_8);
          final DfpCacheRelation _tmpDfpCacheRelation;
          final String _tmpKey_9 = _cursorIndexedRaw.getString(_cursorIndexOfUniqueName);
          _tmpDfpCacheRelation = _collectionDfpCacheRelation.get(_tmpKey_9);
          final DfpCacheRelation _tmpProgramDfpCacheRelation;
          // Program dfp is looked up by programId in the second dfp map.
          final String _tmpKey_10 = _cursorIndexedRaw.getString(_cursorIndexOfProgramId);
          _tmpProgramDfpCacheRelation = _collectionDfpCacheRelation_1.get(_tmpKey_10);
          // Results keep the cursor order, so the list stays sorted by title.
          _result.add(new MediaItemRelations(_item,_tmpChannelCache,_tmpTrackInfoCache,_tmpDfpCacheRelation,_tmpProgramDfpCacheRelation));
        }
        // Success is marked only after both passes finish; an exception above skips it, and
        // endTransaction then rolls back a transaction that wrote nothing.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the pooled query released before the outer finally ends the
        // transaction.
        _cursorIndexedRaw.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the item with the given id together with its relations, or null when no row
  // matches.
  @Override
  public MediaItemRelations getMediaItemById(final String id) {
    // Same column mapping and two-pass relation loading as getAll, filtered by id and with no
    // ordering.
    final String _sql = "SELECT * FROM mediaItems WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound as NULL when id is null, which leads to the null result, since no row's id compares
    // equal to NULL.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The true flag matches the two walks over this cursor: the key pass and the moveToFirst
      // read below.
      final Cursor _cursorIndexedRaw = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfUniqueName = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "uniqueName");
        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "channelId");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "id");
        final int _cursorIndexOfMediaUri = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "mediaUri");
        final int _cursorIndexOfMediaPolisUrl = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "mediaPolisUrl");
        final int _cursorIndexOfAdvUri = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "advUri");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "title");
        final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "artist");
        final int _cursorIndexOfDisplayTitle = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "displayTitle");
        final int _cursorIndexOfDisplaySubtitle = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "displaySubtitle");
        final int _cursorIndexOfDisplayDescription = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "displayDescription");
        final int _cursorIndexOfDisplayImageUrl = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "displayImageUrl");
        final int _cursorIndexOfLandscapeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "landscapeImageUrl");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "duration");
        final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "flag");
        final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "downloadStatus");
        final int _cursorIndexOfPathId = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "pathId");
        final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "programId");
        final int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "programName");
        final int _cursorIndexOfProgramType = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "programType");
        final int _cursorIndexOfProgramPathId = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "programPathId");
        final int _cursorIndexOfProgramDuration = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "programDuration");
        final int _cursorIndexOfProgramStartMS = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "programStartMS");
        final int _cursorIndexOfProgramEndMS = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "programEndMS");
        final int _cursorIndexOfProgramHexColor = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "programHexColor");
        final int _cursorIndexOfContextSeekId = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "context_seek_id");
        final int _cursorIndexOfProgramTitle = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "programTitle");
        final int _cursorIndexOfWeblink = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "weblink");
        final int _cursorIndexOfDfpLabel = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "dfpLabel");
        final int _cursorIndexOfTimeInterval = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "timeInterval");
        final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "day");
        final int _cursorIndexOfHasNext = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "hasNext");
        final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "create_date");
        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "create_time");
        final int _cursorIndexOfElapsedSeconds = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "elapsed_seconds");
        final int _cursorIndexOfOnAirService = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "onAirService");
        final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "contact_email");
        final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "contact_phoneNumber");
        final int _cursorIndexOfSms = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "contact_sms");
        final int _cursorIndexOfWhatsapp = CursorUtil.getColumnIndexOrThrow(_cursorIndexedRaw, "contact_whatsapp");
        final ArrayMap<String, ChannelCache> _collectionChannelCache = new ArrayMap<String, ChannelCache>();
        final ArrayMap<String, TrackInfoCache> _collectionTrackInfoCache = new ArrayMap<String, TrackInfoCache>();
        final ArrayMap<String, DfpCacheRelation> _collectionDfpCacheRelation = new ArrayMap<String, DfpCacheRelation>();
        final ArrayMap<String, DfpCacheRelation> _collectionDfpCacheRelation_1 = new ArrayMap<String, DfpCacheRelation>();
        // Keys are gathered from every matching row, although only the first row is turned into a
        // result below.
        while (_cursorIndexedRaw.moveToNext()) {
          if (!_cursorIndexedRaw.isNull(_cursorIndexOfChannelId)) {
            final String _tmpKey = _cursorIndexedRaw.getString(_cursorIndexOfChannelId);
            _collectionChannelCache.put(_tmpKey, null);
          }
          final String _tmpKey_1 = _cursorIndexedRaw.getString(_cursorIndexOfUniqueName);
          _collectionTrackInfoCache.put(_tmpKey_1, null);
          final String _tmpKey_2 = _cursorIndexedRaw.getString(_cursorIndexOfUniqueName);
          _collectionDfpCacheRelation.put(_tmpKey_2, null);
          final String _tmpKey_3 = _cursorIndexedRaw.getString(_cursorIndexOfProgramId);
          _collectionDfpCacheRelation_1.put(_tmpKey_3, null);
        }
        _cursorIndexedRaw.moveToPosition(-1);
        fetchChannelCache(_collectionChannelCache);
        fetchTrackInfoCache(_collectionTrackInfoCache);
        fetchDfpCacheRelation(_collectionDfpCacheRelation);
        fetchDfpCacheRelation(_collectionDfpCacheRelation_1);
        final MediaItemRelations _result;
        // moveToFirst selects the first matching row; if several rows share this id, only that row
        // is returned and the others are ignored.
        if (_cursorIndexedRaw.moveToFirst()) {
          final MediaItemCache _item;
          final String _tmpUniqueName;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfUniqueName)) {
            _tmpUniqueName = null;
          } else {
            _tmpUniqueName = _cursorIndexedRaw.getString(_cursorIndexOfUniqueName);
          }
          final String _tmpChannelId;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfChannelId)) {
            _tmpChannelId = null;
          } else {
            _tmpChannelId = _cursorIndexedRaw.getString(_cursorIndexOfChannelId);
          }
          final String _tmpId;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursorIndexedRaw.getString(_cursorIndexOfId);
          }
          final String _tmpMediaUri;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfMediaUri)) {
            _tmpMediaUri = null;
          } else {
            _tmpMediaUri = _cursorIndexedRaw.getString(_cursorIndexOfMediaUri);
          }
          final String _tmpMediaPolisUrl;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfMediaPolisUrl)) {
            _tmpMediaPolisUrl = null;
          } else {
            _tmpMediaPolisUrl = _cursorIndexedRaw.getString(_cursorIndexOfMediaPolisUrl);
          }
          final String _tmpAdvUri;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfAdvUri)) {
            _tmpAdvUri = null;
          } else {
            _tmpAdvUri = _cursorIndexedRaw.getString(_cursorIndexOfAdvUri);
          }
          final String _tmpTitle;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursorIndexedRaw.getString(_cursorIndexOfTitle);
          }
          final String _tmpArtist;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfArtist)) {
            _tmpArtist = null;
          } else {
            _tmpArtist = _cursorIndexedRaw.getString(_cursorIndexOfArtist);
          }
          final String _tmpDisplayTitle;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfDisplayTitle)) {
            _tmpDisplayTitle = null;
          } else {
            _tmpDisplayTitle = _cursorIndexedRaw.getString(_cursorIndexOfDisplayTitle);
          }
          final String _tmpDisplaySubtitle;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfDisplaySubtitle)) {
            _tmpDisplaySubtitle = null;
          } else {
            _tmpDisplaySubtitle = _cursorIndexedRaw.getString(_cursorIndexOfDisplaySubtitle);
          }
          final String _tmpDisplayDescription;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfDisplayDescription)) {
            _tmpDisplayDescription = null;
          } else {
            _tmpDisplayDescription = _cursorIndexedRaw.getString(_cursorIndexOfDisplayDescription);
          }
          final String _tmpDisplayImageUrl;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfDisplayImageUrl)) {
            _tmpDisplayImageUrl = null;
          } else {
            _tmpDisplayImageUrl = _cursorIndexedRaw.getString(_cursorIndexOfDisplayImageUrl);
          }
          final String _tmpLandscapeImageUrl;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfLandscapeImageUrl)) {
            _tmpLandscapeImageUrl = null;
          } else {
            _tmpLandscapeImageUrl = _cursorIndexedRaw.getString(_cursorIndexOfLandscapeImageUrl);
          }
          final long _tmpDuration;
          _tmpDuration = _cursorIndexedRaw.getLong(_cursorIndexOfDuration);
          final int _tmpFlag;
          _tmpFlag = _cursorIndexedRaw.getInt(_cursorIndexOfFlag);
          final long _tmpDownloadStatus;
          _tmpDownloadStatus = _cursorIndexedRaw.getLong(_cursorIndexOfDownloadStatus);
          final String _tmpPathId;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfPathId)) {
            _tmpPathId = null;
          } else {
            _tmpPathId = _cursorIndexedRaw.getString(_cursorIndexOfPathId);
          }
          final String _tmpProgramId;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfProgramId)) {
            _tmpProgramId = null;
          } else {
            _tmpProgramId = _cursorIndexedRaw.getString(_cursorIndexOfProgramId);
          }
          final String _tmpProgramName;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfProgramName)) {
            _tmpProgramName = null;
          } else {
            _tmpProgramName = _cursorIndexedRaw.getString(_cursorIndexOfProgramName);
          }
          final String _tmpProgramType;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfProgramType)) {
            _tmpProgramType = null;
          } else {
            _tmpProgramType = _cursorIndexedRaw.getString(_cursorIndexOfProgramType);
          }
          final String _tmpProgramPathId;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfProgramPathId)) {
            _tmpProgramPathId = null;
          } else {
            _tmpProgramPathId = _cursorIndexedRaw.getString(_cursorIndexOfProgramPathId);
          }
          final long _tmpProgramDuration;
          _tmpProgramDuration = _cursorIndexedRaw.getLong(_cursorIndexOfProgramDuration);
          final long _tmpProgramStartMS;
          _tmpProgramStartMS = _cursorIndexedRaw.getLong(_cursorIndexOfProgramStartMS);
          final long _tmpProgramEndMS;
          _tmpProgramEndMS = _cursorIndexedRaw.getLong(_cursorIndexOfProgramEndMS);
          final String _tmpProgramHexColor;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfProgramHexColor)) {
            _tmpProgramHexColor = null;
          } else {
            _tmpProgramHexColor = _cursorIndexedRaw.getString(_cursorIndexOfProgramHexColor);
          }
          final String _tmpContextSeekId;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfContextSeekId)) {
            _tmpContextSeekId = null;
          } else {
            _tmpContextSeekId = _cursorIndexedRaw.getString(_cursorIndexOfContextSeekId);
          }
          final String _tmpProgramTitle;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfProgramTitle)) {
            _tmpProgramTitle = null;
          } else {
            _tmpProgramTitle = _cursorIndexedRaw.getString(_cursorIndexOfProgramTitle);
          }
          final String _tmpWeblink;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfWeblink)) {
            _tmpWeblink = null;
          } else {
            _tmpWeblink = _cursorIndexedRaw.getString(_cursorIndexOfWeblink);
          }
          final String _tmpDfpLabel;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfDfpLabel)) {
            _tmpDfpLabel = null;
          } else {
            _tmpDfpLabel = _cursorIndexedRaw.getString(_cursorIndexOfDfpLabel);
          }
          final String _tmpTimeInterval;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfTimeInterval)) {
            _tmpTimeInterval = null;
          } else {
            _tmpTimeInterval = _cursorIndexedRaw.getString(_cursorIndexOfTimeInterval);
          }
          final String _tmpDay;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfDay)) {
            _tmpDay = null;
          } else {
            _tmpDay = _cursorIndexedRaw.getString(_cursorIndexOfDay);
          }
          final boolean _tmpHasNext;
          final int _tmp;
          _tmp = _cursorIndexedRaw.getInt(_cursorIndexOfHasNext);
          _tmpHasNext = _tmp != 0;
          final String _tmpCreateDate;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfCreateDate)) {
            _tmpCreateDate = null;
          } else {
            _tmpCreateDate = _cursorIndexedRaw.getString(_cursorIndexOfCreateDate);
          }
          final String _tmpCreateTime;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfCreateTime)) {
            _tmpCreateTime = null;
          } else {
            _tmpCreateTime = _cursorIndexedRaw.getString(_cursorIndexOfCreateTime);
          }
          final int _tmpElapsedSeconds;
          _tmpElapsedSeconds = _cursorIndexedRaw.getInt(_cursorIndexOfElapsedSeconds);
          final boolean _tmpOnAirService;
          final int _tmp_1;
          _tmp_1 = _cursorIndexedRaw.getInt(_cursorIndexOfOnAirService);
          _tmpOnAirService = _tmp_1 != 0;
          final ContactsCache _tmpContacts;
          if (_cursorIndexedRaw.isNull(_cursorIndexOfEmail) && _cursorIndexedRaw.isNull(_cursorIndexOfPhoneNumber) && _cursorIndexedRaw.isNull(_cursorIndexOfSms) && _cursorIndexedRaw.isNull(_cursorIndexOfWhatsapp)) {
            _tmpContacts = null;
          } else {
            final String _tmpEmail;
            if (_cursorIndexedRaw.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursorIndexedRaw.getString(_cursorIndexOfEmail);
            }
            final String _tmpPhoneNumber;
            if (_cursorIndexedRaw.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursorIndexedRaw.getString(_cursorIndexOfPhoneNumber);
            }
            final String _tmpSms;
            if (_cursorIndexedRaw.isNull(_cursorIndexOfSms)) {
              _tmpSms = null;
            } else {
              _tmpSms = _cursorIndexedRaw.getString(_cursorIndexOfSms);
            }
            final String _tmpWhatsapp;
            if (_cursorIndexedRaw.isNull(_cursorIndexOfWhatsapp)) {
              _tmpWhatsapp = null;
            } else {
              _tmpWhatsapp = _cursorIndexedRaw.getString(_cursorIndexOfWhatsapp);
            }
            _tmpContacts = new ContactsCache(_tmpEmail,_tmpPhoneNumber,_tmpSms,_tmpWhatsapp);
          }
          _item = new MediaItemCache(_tmpUniqueName,_tmpChannelId,_tmpId,_tmpMediaUri,_tmpMediaPolisUrl,_tmpAdvUri,_tmpTitle,_tmpArtist,_tmpDisplayTitle,_tmpDisplaySubtitle,_tmpDisplayDescription,_tmpDisplayImageUrl,_tmpLandscapeImageUrl,_tmpDuration,_tmpFlag,_tmpDownloadStatus,_tmpPathId,_tmpProgramId,_tmpProgramName,_tmpProgramType,_tmpProgramPathId,_tmpProgramDuration,_tmpProgramStartMS,_tmpProgramEndMS,_tmpProgramHexColor,_tmpContextSeekId,_tmpProgramTitle,_tmpWeblink,_tmpDfpLabel,_tmpTimeInterval,_tmpDay,_tmpHasNext,_tmpCreateDate,_tmpCreateTime,_tmpElapsedSeconds,_tmpOnAirService,_tmpContacts);
          final ChannelCache _tmpChannelCache;
          if (!_cursorIndexedRaw.isNull(_cursorIndexOfChannelId)) {
            final String _tmpKey_6 = _cursorIndexedRaw.getString(_cursorIndexOfChannelId);
            _tmpChannelCache = _collectionChannelCache.get(_tmpKey_6);
          } else {
            _tmpChannelCache = null;
          }
          final TrackInfoCache _tmpTrackInfoCache;
          final String _tmpKey_8 = _cursorIndexedRaw.getString(_cursorIndexOfUniqueName);
          _tmpTrackInfoCache = _collectionTrackInfoCache.get(_tmpKey_8);
          final DfpCacheRelation _tmpDfpCacheRelation;
          final String _tmpKey_9 = _cursorIndexedRaw.getString(_cursorIndexOfUniqueName);
          _tmpDfpCacheRelation = _collectionDfpCacheRelation.get(_tmpKey_9);
          final DfpCacheRelation _tmpProgramDfpCacheRelation;
          final String _tmpKey_10 = _cursorIndexedRaw.getString(_cursorIndexOfProgramId);
          _tmpProgramDfpCacheRelation = _collectionDfpCacheRelation_1.get(_tmpKey_10);
          _result = new MediaItemRelations(_item,_tmpChannelCache,_tmpTrackInfoCache,_tmpDfpCacheRelation,_tmpProgramDfpCacheRelation);
        } else {
          // No matching row leaves the result null; the transaction is still marked successful
          // below.
          _result = null;
        }
        // Marked successful whether or not a row was found, since only reads took place.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursorIndexedRaw.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Reads one seek row by its id column without a transaction, since it runs a single query with
  // no relations. Returns null when nothing matches, which includes a null pathId bound as NULL.
  @Override
  public SeekCache getSeekByPathId(final String pathId) {
    final String _sql = "SELECT * from seek WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pathId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pathId);
    }
    __db.assertNotSuspendingTransaction();
    // The false flag fits a cursor that is read at most once, at its first row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueName");
      final int _cursorIndexOfElapsedSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "elapsedSeconds");
      final int _cursorIndexOfTotalSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSeconds");
      final int _cursorIndexOfParentUname = CursorUtil.getColumnIndexOrThrow(_cursor, "parentUname");
      // The id column maps back to the pathId field, the same pairing the seek adapter uses when
      // writing.
      final int _cursorIndexOfPathId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPathPage = CursorUtil.getColumnIndexOrThrow(_cursor, "pathPage");
      final SeekCache _result;
      // Only the first row is used; if several rows share this id, the rest are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpUniqueName;
        if (_cursor.isNull(_cursorIndexOfUniqueName)) {
          _tmpUniqueName = null;
        } else {
          _tmpUniqueName = _cursor.getString(_cursorIndexOfUniqueName);
        }
        final int _tmpElapsedSeconds;
        // Both second counts are read as ints with no null branch, like the primitives bound by
        // the seek adapter.
        _tmpElapsedSeconds = _cursor.getInt(_cursorIndexOfElapsedSeconds);
        final int _tmpTotalSeconds;
        _tmpTotalSeconds = _cursor.getInt(_cursorIndexOfTotalSeconds);
        final String _tmpParentUname;
        if (_cursor.isNull(_cursorIndexOfParentUname)) {
          _tmpParentUname = null;
        } else {
          _tmpParentUname = _cursor.getString(_cursorIndexOfParentUname);
        }
        final String _tmpPathId;
        if (_cursor.isNull(_cursorIndexOfPathId)) {
          _tmpPathId = null;
        } else {
          _tmpPathId = _cursor.getString(_cursorIndexOfPathId);
        }
        final String _tmpPathPage;
        if (_cursor.isNull(_cursorIndexOfPathPage)) {
          _tmpPathPage = null;
        } else {
          _tmpPathPage = _cursor.getString(_cursorIndexOfPathPage);
        }
        _result = new SeekCache(_tmpUniqueName,_tmpElapsedSeconds,_tmpTotalSeconds,_tmpParentUname,_tmpPathId,_tmpPathPage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Passes this instance to the default implementation declared on the MediaItemDao interface, so
  // any DAO calls that body makes run against the methods of this class.
  @Override
  public void deleteAll() {
    MediaItemDao.DefaultImpls.deleteAll(this);
  }

  // Every column maps to a string, integer or boolean handled directly in the code above, so no
  // converter classes are needed and the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each key's value with the channel whose palinsestoId equals that key. The map is both
  // input and output: keys arrive with null values and leave with a ChannelCache, or still null
  // when no channel matches.
  private void fetchChannelCache(final ArrayMap<String, ChannelCache> _map) {
    Set<String> __mapKeySet = _map.keySet();
    // An empty key set returns without running a query, which keeps an empty IN list out of the
    // SQL.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite caps bound parameters per statement, and MAX_BIND_PARAMETER_CNT is Room's limit of
    // 999. With 2,100 keys the loop below runs sub-queries of 999, 999 and 102 keys.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ChannelCache> _tmpInnerMap = new ArrayMap<String, ChannelCache>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Copies one key into the current chunk with a null value; ArrayMap's keyAt walks the
        // caller's keys by position.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is fetched recursively; at 999 keys the recursive call takes the
        // single-query path. putAll then copies the found channels back into the caller's map,
        // replacing the nulls for those keys.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fetchChannelCache(_tmpInnerMap);
          _map.putAll((Map<String, ChannelCache>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ChannelCache>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // The last partial chunk, such as the final 102 keys in the example above, is fetched and
      // merged the same way.
      if (_tmpIndex > 0) {
        fetchChannelCache(_tmpInnerMap);
        _map.putAll((Map<String, ChannelCache>) _tmpInnerMap);
      }
      // Returns because every key was handled by the chunks; the single-query path below runs only
      // for maps within the limit.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column order in this SELECT is what the fixed indexes 0 to 7 further down rely on.
    _stringBuilder.append("SELECT `palinsestoId`,`name`,`categoryPath`,`scheduleName`,`logo`,`logoColor`,`hexColor`,`logoSvg` FROM `channel` WHERE `palinsestoId` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one placeholder per key; with three keys the statement ends in IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Parameter count equals the key count, since the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set iteration order; the order has no effect on an IN match, and a
    // null key is bound as NULL, which matches nothing.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The false flag fits a single forward walk over this cursor.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Looks the key column up by name and returns quietly when it is missing, leaving every
      // value null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "palinsestoId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions mirror the SELECT list above, so reordering that list means renumbering
      // these.
      final int _cursorIndexOfPalinsestoId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfCategoryPath = 2;
      final int _cursorIndexOfScheduleName = 3;
      final int _cursorIndexOfLogo = 4;
      final int _cursorIndexOfLogoColor = 5;
      final int _cursorIndexOfHexColor = 6;
      final int _cursorIndexOfLogoSvg = 7;
      while (_cursor.moveToNext()) {
        // Rows with a NULL palinsestoId are skipped, since no requested key can match them.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // IN already limits rows to the requested keys, so this check only guards the put. If
          // two channel rows share a palinsestoId, the later row overwrites the earlier one in the
          // map.
          if (_map.containsKey(_tmpKey)) {
            final String _tmpPalinsestoId;
            if (_cursor.isNull(_cursorIndexOfPalinsestoId)) {
              _tmpPalinsestoId = null;
            } else {
              _tmpPalinsestoId = _cursor.getString(_cursorIndexOfPalinsestoId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpCategoryPath;
            if (_cursor.isNull(_cursorIndexOfCategoryPath)) {
              _tmpCategoryPath = null;
            } else {
              _tmpCategoryPath = _cursor.getString(_cursorIndexOfCategoryPath);
            }
            final String _tmpScheduleName;
            if (_cursor.isNull(_cursorIndexOfScheduleName)) {
              _tmpScheduleName = null;
            } else {
              _tmpScheduleName = _cursor.getString(_cursorIndexOfScheduleName);
            }
            final String _tmpLogo;
            if (_cursor.isNull(_cursorIndexOfLogo)) {
              _tmpLogo = null;
            } else {
              _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
            }
            final String _tmpLogoColor;
            if (_cursor.isNull(_cursorIndexOfLogoColor)) {
              _tmpLogoColor = null;
            } else {
              _tmpLogoColor = _cursor.getString(_cursorIndexOfLogoColor);
            }
            final String _tmpHexColor;
            if (_cursor.isNull(_cursorIndexOfHexColor)) {
              _tmpHexColor = null;
            } else {
              _tmpHexColor = _cursor.getString(_cursorIndexOfHexColor);
            }
            final String _tmpLogoSvg;
            if (_cursor.isNull(_cursorIndexOfLogoSvg)) {
              _tmpLogoSvg = null;
            } else {
              _tmpLogoSvg = _cursor.getString(_cursorIndexOfLogoSvg);
            }
            // Built from the fixed-position columns; constructor arguments follow the SELECT
            // order.
            final ChannelCache _item_1 = new ChannelCache(_tmpPalinsestoId,_tmpName,_tmpCategoryPath,_tmpScheduleName,_tmpLogo,_tmpLogoColor,_tmpHexColor,_tmpLogoSvg);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same batching and in-place filling as fetchChannelCache, matching trackInfo.mediaId against
  // the keys, which in getAll and getMediaItemById are item uniqueNames.
  private void fetchTrackInfoCache(final ArrayMap<String, TrackInfoCache> _map) {
    Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Chunks keys within the bind-parameter limit and merges each chunk's results back with
    // putAll, exactly as the channel helper does.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, TrackInfoCache> _tmpInnerMap = new ArrayMap<String, TrackInfoCache>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fetchTrackInfoCache(_tmpInnerMap);
          _map.putAll((Map<String, TrackInfoCache>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, TrackInfoCache>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        fetchTrackInfoCache(_tmpInnerMap);
        _map.putAll((Map<String, TrackInfoCache>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the thirty-five trackInfo columns in adapter order; the fixed indexes below depend
    // on this order.
    _stringBuilder.append("SELECT `mediaId`,`domain`,`channel`,`content`,`date`,`editYear`,`edition`,`editor`,`episodeNumber`,`episodeTitle`,`form`,`mediaType`,`pageType`,`platform`,`programTitle`,`programTypology`,`season`,`section`,`subSection`,`title`,`typology`,`year`,`pageUrl`,`media_name`,`nodmp`,`origin`,`target`,`genres`,`subGenres`,`programGenres`,`programSubGenres`,`listDateMo`,`mc_info_title`,`mc_info_type`,`mc_info_contextUniquename` FROM `trackInfo` WHERE `mediaId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // A missing mediaId column makes the method return with every value still null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "mediaId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfMediaId = 0;
      final int _cursorIndexOfDomain = 1;
      final int _cursorIndexOfChannel = 2;
      final int _cursorIndexOfContent = 3;
      final int _cursorIndexOfDate = 4;
      final int _cursorIndexOfEditYear = 5;
      final int _cursorIndexOfEdition = 6;
      final int _cursorIndexOfEditor = 7;
      final int _cursorIndexOfEpisodeNumber = 8;
      final int _cursorIndexOfEpisodeTitle = 9;
      final int _cursorIndexOfForm = 10;
      final int _cursorIndexOfMediaType = 11;
      final int _cursorIndexOfPageType = 12;
      final int _cursorIndexOfPlatform = 13;
      final int _cursorIndexOfProgramTitle = 14;
      final int _cursorIndexOfProgramTypology = 15;
      final int _cursorIndexOfSeason = 16;
      final int _cursorIndexOfSection = 17;
      final int _cursorIndexOfSubSection = 18;
      final int _cursorIndexOfTitle = 19;
      final int _cursorIndexOfTypology = 20;
      final int _cursorIndexOfYear = 21;
      final int _cursorIndexOfPageUrl = 22;
      final int _cursorIndexOfMediaName = 23;
      final int _cursorIndexOfNodmp = 24;
      final int _cursorIndexOfOrigin = 25;
      final int _cursorIndexOfTarget = 26;
      final int _cursorIndexOfGenres = 27;
      final int _cursorIndexOfSubGenres = 28;
      final int _cursorIndexOfProgramGenres = 29;
      final int _cursorIndexOfProgramSubGenres = 30;
      final int _cursorIndexOfListDateMo = 31;
      // Indexes 32 to 34 are the three mc_info_ columns; the _1 suffix keeps the container title
      // apart from the trackInfo title at index 19.
      final int _cursorIndexOfTitle_1 = 32;
      final int _cursorIndexOfType = 33;
      final int _cursorIndexOfContextUniquename = 34;
      while (_cursor.moveToNext()) {
        // The key is read without a null check; a row without a matching key fails containsKey and
        // is skipped.
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final String _tmpMediaId;
          if (_cursor.isNull(_cursorIndexOfMediaId)) {
            _tmpMediaId = null;
          } else {
            _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
          }
          final String _tmpDomain;
          if (_cursor.isNull(_cursorIndexOfDomain)) {
            _tmpDomain = null;
          } else {
            _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
          }
          final String _tmpChannel;
          if (_cursor.isNull(_cursorIndexOfChannel)) {
            _tmpChannel = null;
          } else {
            _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
          }
          final String _tmpContent;
          if (_cursor.isNull(_cursorIndexOfContent)) {
            _tmpContent = null;
          } else {
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
          }
          final String _tmpDate;
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
          }
          final String _tmpEditYear;
          if (_cursor.isNull(_cursorIndexOfEditYear)) {
            _tmpEditYear = null;
          } else {
            _tmpEditYear = _cursor.getString(_cursorIndexOfEditYear);
          }
          final String _tmpEdition;
          if (_cursor.isNull(_cursorIndexOfEdition)) {
            _tmpEdition = null;
          } else {
            _tmpEdition = _cursor.getString(_cursorIndexOfEdition);
          }
          final String _tmpEditor;
          if (_cursor.isNull(_cursorIndexOfEditor)) {
            _tmpEditor = null;
          } else {
            _tmpEditor = _cursor.getString(_cursorIndexOfEditor);
          }
          final String _tmpEpisodeNumber;
          if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
            _tmpEpisodeNumber = null;
          } else {
            _tmpEpisodeNumber = _cursor.getString(_cursorIndexOfEpisodeNumber);
          }
          final String _tmpEpisodeTitle;
          if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpEpisodeTitle = null;
          } else {
            _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          final String _tmpForm;
          if (_cursor.isNull(_cursorIndexOfForm)) {
            _tmpForm = null;
          } else {
            _tmpForm = _cursor.getString(_cursorIndexOfForm);
          }
          final String _tmpMediaType;
          if (_cursor.isNull(_cursorIndexOfMediaType)) {
            _tmpMediaType = null;
          } else {
            _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
          }
          final String _tmpPageType;
          if (_cursor.isNull(_cursorIndexOfPageType)) {
            _tmpPageType = null;
          } else {
            _tmpPageType = _cursor.getString(_cursorIndexOfPageType);
          }
          final String _tmpPlatform;
          if (_cursor.isNull(_cursorIndexOfPlatform)) {
            _tmpPlatform = null;
          } else {
            _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
          }
          final String _tmpProgramTitle;
          if (_cursor.isNull(_cursorIndexOfProgramTitle)) {
            _tmpProgramTitle = null;
          } else {
            _tmpProgramTitle = _cursor.getString(_cursorIndexOfProgramTitle);
          }
          final String _tmpProgramTypology;
          if (_cursor.isNull(_cursorIndexOfProgramTypology)) {
            _tmpProgramTypology = null;
          } else {
            _tmpProgramTypology = _cursor.getString(_cursorIndexOfProgramTypology);
          }
          final String _tmpSeason;
          if (_cursor.isNull(_cursorIndexOfSeason)) {
            _tmpSeason = null;
          } else {
            _tmpSeason = _cursor.getString(_cursorIndexOfSeason);
          }
          final String _tmpSection;
          if (_cursor.isNull(_cursorIndexOfSection)) {
            _tmpSection = null;
          } else {
            _tmpSection = _cursor.getString(_cursorIndexOfSection);
          }
          final String _tmpSubSection;
          if (_cursor.isNull(_cursorIndexOfSubSection)) {
            _tmpSubSection = null;
          } else {
            _tmpSubSection = _cursor.getString(_cursorIndexOfSubSection);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpTypology;
          if (_cursor.isNull(_cursorIndexOfTypology)) {
            _tmpTypology = null;
          } else {
            _tmpTypology = _cursor.getString(_cursorIndexOfTypology);
          }
          final String _tmpYear;
          if (_cursor.isNull(_cursorIndexOfYear)) {
            _tmpYear = null;
          } else {
            _tmpYear = _cursor.getString(_cursorIndexOfYear);
          }
          final String _tmpPageUrl;
          if (_cursor.isNull(_cursorIndexOfPageUrl)) {
            _tmpPageUrl = null;
          } else {
            _tmpPageUrl = _cursor.getString(_cursorIndexOfPageUrl);
          }
          final String _tmpMediaName;
          if (_cursor.isNull(_cursorIndexOfMediaName)) {
            _tmpMediaName = null;
          } else {
            _tmpMediaName = _cursor.getString(_cursorIndexOfMediaName);
          }
          final boolean _tmpNodmp;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfNodmp);
          // A non-zero nodmp reads as true, matching the 1 or 0 written by the adapter.
          _tmpNodmp = _tmp != 0;
          final String _tmpOrigin;
          if (_cursor.isNull(_cursorIndexOfOrigin)) {
            _tmpOrigin = null;
          } else {
            _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
          }
          final String _tmpTarget;
          if (_cursor.isNull(_cursorIndexOfTarget)) {
            _tmpTarget = null;
          } else {
            _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
          }
          final String _tmpGenres;
          if (_cursor.isNull(_cursorIndexOfGenres)) {
            _tmpGenres = null;
          } else {
            _tmpGenres = _cursor.getString(_cursorIndexOfGenres);
          }
          final String _tmpSubGenres;
          if (_cursor.isNull(_cursorIndexOfSubGenres)) {
            _tmpSubGenres = null;
          } else {
            _tmpSubGenres = _cursor.getString(_cursorIndexOfSubGenres);
          }
          final String _tmpProgramGenres;
          if (_cursor.isNull(_cursorIndexOfProgramGenres)) {
            _tmpProgramGenres = null;
          } else {
            _tmpProgramGenres = _cursor.getString(_cursorIndexOfProgramGenres);
          }
          final String _tmpProgramSubGenres;
          if (_cursor.isNull(_cursorIndexOfProgramSubGenres)) {
            _tmpProgramSubGenres = null;
          } else {
            _tmpProgramSubGenres = _cursor.getString(_cursorIndexOfProgramSubGenres);
          }
          final String _tmpListDateMo;
          if (_cursor.isNull(_cursorIndexOfListDateMo)) {
            _tmpListDateMo = null;
          } else {
            _tmpListDateMo = _cursor.getString(_cursorIndexOfListDateMo);
          }
          final MediaContainerInfoCache _tmpMediaContainerInfo;
          // The container is rebuilt only when at least one of its three columns holds a value;
          // all three NULL gives a null container.
          if (_cursor.isNull(_cursorIndexOfTitle_1) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfContextUniquename)) {
            _tmpMediaContainerInfo = null;
          } else {
            final String _tmpTitle_1;
            if (_cursor.isNull(_cursorIndexOfTitle_1)) {
              _tmpTitle_1 = null;
            } else {
              _tmpTitle_1 = _cursor.getString(_cursorIndexOfTitle_1);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpContextUniquename;
            if (_cursor.isNull(_cursorIndexOfContextUniquename)) {
              _tmpContextUniquename = null;
            } else {
              _tmpContextUniquename = _cursor.getString(_cursorIndexOfContextUniquename);
            }
            _tmpMediaContainerInfo = new MediaContainerInfoCache(_tmpTitle_1,_tmpType,_tmpContextUniquename);
          }
          final TrackInfoCache _item_1 = new TrackInfoCache(_tmpMediaId,_tmpDomain,_tmpChannel,_tmpContent,_tmpDate,_tmpEditYear,_tmpEdition,_tmpEditor,_tmpEpisodeNumber,_tmpEpisodeTitle,_tmpForm,_tmpMediaType,_tmpPageType,_tmpPlatform,_tmpProgramTitle,_tmpProgramTypology,_tmpSeason,_tmpSection,_tmpSubSection,_tmpTitle,_tmpTypology,_tmpYear,_tmpPageUrl,_tmpMediaName,_tmpNodmp,_tmpOrigin,_tmpTarget,_tmpGenres,_tmpSubGenres,_tmpProgramGenres,_tmpProgramSubGenres,_tmpListDateMo,_tmpMediaContainerInfo);
          // A later row with the same mediaId overwrites an earlier one, so each item gets at most
          // one track info.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends to each key's list the escaped genres linked to that dfp id through
  // cross_escaped_genre. Unlike the single-value helpers, the values are lists created by the
  // caller, and this method only adds to them, so the results appear in the caller's lists in
  // place.
  private void fetchEscapedGenreCache(final ArrayMap<String, ArrayList<EscapedGenreCache>> _map) {
    Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Chunks keys within the bind-parameter limit, but without any merge step, for the reason
    // given at the copy below.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<EscapedGenreCache>> _tmpInnerMap = new ArrayMap<String, ArrayList<EscapedGenreCache>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk carries the caller's own list objects through valueAt, so rows added in the
        // recursive call land in the caller's lists and no putAll is needed.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          // Each full chunk is processed as it fills; afterwards a fresh chunk map starts, while
          // the lists stay shared with the caller.
          fetchEscapedGenreCache(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<EscapedGenreCache>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        fetchEscapedGenreCache(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Inner join: a link whose esgId has no escaped_genre row adds nothing, and a dfp id with no
    // links keeps the empty list it came with.
    _stringBuilder.append("SELECT `escaped_genre`.`esgId` AS `esgId`,`escaped_genre`.`name` AS `name`,_junction.`id` FROM `cross_escaped_genre` AS _junction INNER JOIN `escaped_genre` ON (_junction.`esgId` = `escaped_genre`.`esgId`) WHERE _junction.`id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // column 2 holds the junction's dfpId
      final int _itemKeyIndex = 2;
      // Columns 0 and 1 are the esgId and name aliased from escaped_genre.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // A key not in the map yields null and the row is skipped. Rows for the same dfp id
        // accumulate: three links give three entries, in cursor order.
        final ArrayList<EscapedGenreCache> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          // One new object per joined row, so a genre linked twice to the same dfp id appears
          // twice in its list.
          _tmpRelation.add(new EscapedGenreCache(_tmpId,_tmpName));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Typology twin of fetchEscapedGenreCache: appends to each dfp id's list the typologies linked
  // through cross_escaped_typology, filling the caller's lists in place.
  private void fetchEscapedTypologyCache(final ArrayMap<String, ArrayList<EscapedTypologyCache>> _map) {
    Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<EscapedTypologyCache>> _tmpInnerMap = new ArrayMap<String, ArrayList<EscapedTypologyCache>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // As in the genre helper, chunks share the caller's lists, so no results need copying
        // back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fetchEscapedTypologyCache(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<EscapedTypologyCache>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        fetchEscapedTypologyCache(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Inner join on estId, so links whose typology row is missing produce nothing.
    _stringBuilder.append("SELECT `escaped_typology`.`estId` AS `estId`,`escaped_typology`.`name` AS `name`,_junction.`id` FROM `cross_escaped_typology` AS _junction INNER JOIN `escaped_typology` ON (_junction.`estId` = `escaped_typology`.`estId`) WHERE _junction.`id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // column 2 holds the junction's dfpId
      final int _itemKeyIndex = 2;
      // Columns 0 and 1 are the aliased estId and name; the dfp id at column 2 selects the list.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows whose dfp id is not a requested key are skipped; matching rows append in cursor
        // order.
        final ArrayList<EscapedTypologyCache> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _tmpRelation.add(new EscapedTypologyCache(_tmpId,_tmpName));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each key with the dfp row whose id equals it, plus that row's genre and typology lists.
  // getAll and getMediaItemById call it twice, once keyed by item uniqueNames and once by
  // programIds; keys with no dfp row stay null.
  private void fetchDfpCacheRelation(final ArrayMap<String, DfpCacheRelation> _map) {
    Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Chunks keys within the bind-parameter limit and merges each chunk's relations back with
    // putAll, as in fetchChannelCache.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, DfpCacheRelation> _tmpInnerMap = new ArrayMap<String, DfpCacheRelation>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fetchDfpCacheRelation(_tmpInnerMap);
          _map.putAll((Map<String, DfpCacheRelation>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, DfpCacheRelation>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        fetchDfpCacheRelation(_tmpInnerMap);
        _map.putAll((Map<String, DfpCacheRelation>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Column 0 of this SELECT is id, so the key index and the reads of column 0 below point at the
    // same value.
    _stringBuilder.append("SELECT `id`,`escapeName`,`label`,`escapedTypologyName`,`escapedGenreName`,`native_type`,`native_label` FROM `dfp` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Opened with the true flag because the cursor is walked twice: once to prepare genre and
    // typology keys, once to build relations.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // A missing id column returns early with every value still null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Two key maps indexed by dfp id, whose values start as empty lists for the genre and
      // typology helpers to append to.
      final ArrayMap<String, ArrayList<EscapedGenreCache>> _collectionEscapedGenresCache = new ArrayMap<String, ArrayList<EscapedGenreCache>>();
      final ArrayMap<String, ArrayList<EscapedTypologyCache>> _collectionEscapedTypologiesCache = new ArrayMap<String, ArrayList<EscapedTypologyCache>>();
      while(_cursor.moveToNext()) {
        // Creates a list only when the id has none yet, so a repeated id reuses its first list.
        final String _tmpKey = _cursor.getString(0);
        if (_collectionEscapedGenresCache.get(_tmpKey) == null) {
          _collectionEscapedGenresCache.put(_tmpKey, new ArrayList<EscapedGenreCache>());
        }
        final String _tmpKey_1 = _cursor.getString(0);
        if (_collectionEscapedTypologiesCache.get(_tmpKey_1) == null) {
          _collectionEscapedTypologiesCache.put(_tmpKey_1, new ArrayList<EscapedTypologyCache>());
        }
      }
      // Rewinds so the second walk starts from the first row again.
      _cursor.moveToPosition(-1);
      // These nested lookups run before relations are built, so each list is complete when it is
      // attached below.
      fetchEscapedGenreCache(_collectionEscapedGenresCache);
      fetchEscapedTypologyCache(_collectionEscapedTypologiesCache);
      // Fixed positions follow the SELECT list, with native_type at 5 and native_label at 6.
      final int _cursorIndexOfDfpId = 0;
      final int _cursorIndexOfEscapeName = 1;
      final int _cursorIndexOfLabel = 2;
      final int _cursorIndexOfEscapedTypologyName = 3;
      final int _cursorIndexOfEscapedGenreName = 4;
      final int _cursorIndexOfType = 5;
      final int _cursorIndexOfLabel_1 = 6;
      // Second walk: builds one DfpCacheRelation for each row whose id is a requested key.
      while (_cursor.moveToNext()) {
        final String _tmpKey_2 = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey_2)) {
          final DfpCacheRelation _item_1;
          final DfpCache _tmpDfp;
          final String _tmpDfpId;
          if (_cursor.isNull(_cursorIndexOfDfpId)) {
            _tmpDfpId = null;
          } else {
            _tmpDfpId = _cursor.getString(_cursorIndexOfDfpId);
          }
          final String _tmpEscapeName;
          if (_cursor.isNull(_cursorIndexOfEscapeName)) {
            _tmpEscapeName = null;
          } else {
            _tmpEscapeName = _cursor.getString(_cursorIndexOfEscapeName);
          }
          final String _tmpLabel;
          if (_cursor.isNull(_cursorIndexOfLabel)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
          }
          final String _tmpEscapedTypologyName;
          if (_cursor.isNull(_cursorIndexOfEscapedTypologyName)) {
            _tmpEscapedTypologyName = null;
          } else {
            _tmpEscapedTypologyName = _cursor.getString(_cursorIndexOfEscapedTypologyName);
          }
          final String _tmpEscapedGenreName;
          if (_cursor.isNull(_cursorIndexOfEscapedGenreName)) {
            _tmpEscapedGenreName = null;
          } else {
            _tmpEscapedGenreName = _cursor.getString(_cursorIndexOfEscapedGenreName);
          }
          final NativeDfpCache _tmpNativeDfp;
          // Native dfp is rebuilt when either column holds a value; both NULL gives null, matching
          // how the adapter writes a missing native dfp.
          if (! (_cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfLabel_1))) {
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpLabel_1;
            if (_cursor.isNull(_cursorIndexOfLabel_1)) {
              _tmpLabel_1 = null;
            } else {
              _tmpLabel_1 = _cursor.getString(_cursorIndexOfLabel_1);
            }
            _tmpNativeDfp = new NativeDfpCache(_tmpType,_tmpLabel_1);
          } else {
            _tmpNativeDfp = null;
          }
          _tmpDfp = new DfpCache(_tmpDfpId,_tmpEscapeName,_tmpLabel,_tmpEscapedTypologyName,_tmpEscapedGenreName,_tmpNativeDfp);
          // Lists are looked up by column 0, the dfp id; the null fallbacks mean a relation built
          // here always holds two lists, empty when the dfp has no links.
          ArrayList<EscapedGenreCache> _tmpEscapedGenresCacheCollection = _collectionEscapedGenresCache.get(_cursor.getString(0));
          if (_tmpEscapedGenresCacheCollection == null) {
            _tmpEscapedGenresCacheCollection = new ArrayList<EscapedGenreCache>();
          }
          ArrayList<EscapedTypologyCache> _tmpEscapedTypologiesCacheCollection = _collectionEscapedTypologiesCache.get(_cursor.getString(0));
          if (_tmpEscapedTypologiesCacheCollection == null) {
            _tmpEscapedTypologiesCacheCollection = new ArrayList<EscapedTypologyCache>();
          }
          // The relation combines the dfp row with its genre and typology lists as gathered by the
          // two helpers above.
          _item_1 = new DfpCacheRelation(_tmpDfp,_tmpEscapedGenresCacheCollection,_tmpEscapedTypologiesCacheCollection);
          // A later row with the same id overwrites an earlier one, leaving one relation per key.
          _map.put(_tmpKey_2, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
