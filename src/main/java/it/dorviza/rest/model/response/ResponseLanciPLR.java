/*
 * Models the data for one program page as a tree of plain objects with getters and setters and no
 * logic of their own. The top level carries identity and link strings, an InfoProg with the
 * program's details, an InfoCollection and a list of Blocks. InfoProg in turn holds lists of
 * Tipologia, Generi and Sottogenere, a CategoriaProgramma, a Social record, Images and a rights
 * object taken from ResponseLanciDetailAOD. Each Blocks entry holds a list of Sets and a list of
 * ResponseLanciHome.Lanci. Blocks and Sets are static nested classes; every other nested class
 * here is an inner class bound to an enclosing ResponseLanciPLR.
 */
package it.dorviza.rest.model.response;

import com.google.gson.annotations.SerializedName;

import it.dorviza.rest.model.response.common.Images;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseLanciPLR implements Serializable {
	private String weblink;
	private String Name;
	private InfoProg infoProg;
	private String ID;
	private String pathID;
	private String channel;
	private String pathFirstItem;
	/**
	 * Kept as a String with no parsing in this class; InfoProg has its own field of the same name,
	 * and the two are set independently.
	 */
	private String durataFirstItem;

	/**
	 * Reads the field declared further down; Java lets methods use fields declared later in the
	 * class, so this ordering has no effect.
	 */
	public InfoCollection getInfoCollezione() {
		return infoCollezione;
	}

	public void setInfoCollezione(InfoCollection infoCollezione) {
		this.infoCollezione = infoCollezione;
	}

	private InfoCollection infoCollezione;
	/**
	 * The field shares its name with the nested Blocks type; Java keeps variable and type names
	 * apart, so in type positions such as List<Blocks> the name still means the class.
	 */
	private List<Blocks> Blocks;

	public String getWeblink() {
		return weblink;
	}

	public void setWeblink(String weblink) {
		this.weblink = weblink;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		ID = id;
	}

	public String getPathID() {
		return pathID;
	}

	public void setPathID(String pathID) {
		this.pathID = pathID;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getPathFirstItem() {
		return pathFirstItem;
	}

	public void setPathFirstItem(String pathFirstItem) {
		this.pathFirstItem = pathFirstItem;
	}

	public String getDurataFirstItem() {
		return durataFirstItem;
	}

	public void setDurataFirstItem(String durataFirstItem) {
		this.durataFirstItem = durataFirstItem;
	}

	public InfoProg getInfoProg() {
		return infoProg;
	}

	public void setInfoProg(InfoProg infoProg) {
		this.infoProg = infoProg;
	}

	/**
	 * Returns the stored list itself rather than a copy, so a caller that adds or removes blocks
	 * changes this object; it is null until setBlocks is called or a reader fills it.
	 */
	public List<Blocks> getBlocks() {
		return Blocks;
	}

	public void setBlocks(List<Blocks> blocks) {
		Blocks = blocks;
	}

	/**
	 * As a non-static inner class, each InfoProg holds a hidden reference to an enclosing
	 * ResponseLanciPLR, so outside code must create it as outer.new InfoProg(); Java serialization
	 * of an InfoProg also writes that enclosing object.
	 */
	public class InfoProg implements Serializable {
		private String name;
		private String ID;
		private String weblink;
		private List<Tipologia> tipologia;
		private String channel;
		private List<Generi> generi;
		private String correlati;
		private CategoriaProgramma categoriaProgramma;
		private List<Sottogenere> sottogenere;
		private String anno;
		private String regia;
		private String country;
		/**
		 * Separate from the top-level durataFirstItem; writing one does not update the other.
		 */
		private String durataFirstItem;
		private String interpreti;
		private String conduttore;
		private String numeroStagioni;
		private String description;
		private Images images;

		private String orario;
		/**
		 * The JSON key contains a hyphen and so cannot be a Java field name; this annotation binds
		 * the key rights-management to the rightsmanagement field.
		 */
		@SerializedName("rights-management")
		private ResponseLanciDetailAOD.Rightsmanagement rightsmanagement;
		private boolean az;
		private Social social;
		private String sito;

		public Social getSocial() {
			return social;
		}

		public void setSocial(Social social) {
			this.social = social;
		}

		/**
		 * isAz and getAz, further down, both return the same az field, so either accessor style
		 * works for callers and bean-style tools; it reads false when never set.
		 */
		public boolean isAz() {
			return az;
		}
		private boolean adv;
		private String type;
		/**
		 * Spelled PathID with a capital P, unlike the top-level pathID, so under default naming
		 * the two read different JSON keys.
		 */
		private String PathID;
		private String bsp;
		private String fmt;
		private String keyw;
		private String banner300x250;
		private String bannerUnicoLoc;

		/**
		 * Same pairing as isAz: isAdv and getAdv both return adv.
		 */
		public boolean isAdv() {
			return adv;
		}

		public CategoriaProgramma getCategoriaProgramma() {
			return categoriaProgramma;
		}

		public void setCategoriaProgramma(CategoriaProgramma categoriaProgramma) {
			this.categoriaProgramma = categoriaProgramma;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getID() {
			return ID;
		}

		public void setID(String id) {
			ID = id;
		}

		public String getWeblink() {
			return weblink;
		}

		public void setWeblink(String weblink) {
			this.weblink = weblink;
		}

		public List<Tipologia> getTipologia() {
			return tipologia;
		}

		public void setTipologia(List<Tipologia> tipologia) {
			this.tipologia = tipologia;
		}

		public String getChannel() {
			return channel;
		}

		public void setChannel(String channel) {
			this.channel = channel;
		}

		public List<Generi> getGeneri() {
			return generi;
		}

		public void setGeneri(List<Generi> generi) {
			this.generi = generi;
		}

		public String getCorrelati() {
			return correlati;
		}

		public void setCorrelati(String correlati) {
			this.correlati = correlati;
		}

		public List<Sottogenere> getSottogenere() {
			return sottogenere;
		}

		public void setSottogenere(List<Sottogenere> sottogenere) {
			this.sottogenere = sottogenere;
		}

		public String getAnno() {
			return anno;
		}

		public void setAnno(String anno) {
			this.anno = anno;
		}

		public String getRegia() {
			return regia;
		}

		public void setRegia(String regia) {
			this.regia = regia;
		}

		public String getCountry() {
			return country;
		}

		public void setCountry(String country) {
			this.country = country;
		}

		public String getDurataFirstItem() {
			return durataFirstItem;
		}

		public void setDurataFirstItem(String durataFirstItem) {
			this.durataFirstItem = durataFirstItem;
		}

		public String getInterpreti() {
			return interpreti;
		}

		public void setInterpreti(String interpreti) {
			this.interpreti = interpreti;
		}

		public String getConduttore() {
			return conduttore;
		}

		public void setConduttore(String conduttore) {
			this.conduttore = conduttore;
		}

		public String getNumeroStagioni() {
			return numeroStagioni;
		}

		public void setNumeroStagioni(String numeroStagioni) {
			this.numeroStagioni = numeroStagioni;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public Images getImages() {
			return images;
		}

		public void setImages(Images images) {
			this.images = images;
		}

		public ResponseLanciDetailAOD.Rightsmanagement getRightsmanagement() {
			return rightsmanagement;
		}

		public void setRightsmanagement(ResponseLanciDetailAOD.Rightsmanagement rightsmanagement) {
			this.rightsmanagement = rightsmanagement;
		}

		public boolean getAz() {
			return az;
		}

		public void setAz(boolean az) {
			this.az = az;
		}

		public String getSito() {
			return sito;
		}

		public void setSito(String sito) {
			this.sito = sito;
		}

		public String getBsp() {
			return bsp;
		}

		public void setBsp(String bsp) {
			this.bsp = bsp;
		}

		public String getFmt() {
			return fmt;
		}

		public void setFmt(String fmt) {
			this.fmt = fmt;
		}

		public String getKeyw() {
			return keyw;
		}

		public void setKeyw(String keyw) {
			this.keyw = keyw;
		}

		public String getBanner300x250() {
			return banner300x250;
		}

		public void setBanner300x250(String banner300x250) {
			this.banner300x250 = banner300x250;
		}

		public String getBannerUnicoLoc() {
			return bannerUnicoLoc;
		}

		public void setBannerUnicoLoc(String bannerUnicoLoc) {
			this.bannerUnicoLoc = bannerUnicoLoc;
		}

		public boolean getAdv() {
			return adv;
		}

		public void setAdv(boolean adv) {
			this.adv = adv;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getPathID() {
			return PathID;
		}

		public void setPathID(String pathId) {
			PathID = pathId;
		}

		public String getOrario() {
			return orario;
		}

		public void setOrario(String orario) {
			this.orario = orario;
		}
	}

	/**
	 * Unlike the other nested types, fields here are public and can be written directly, bypassing
	 * the accessors; several accessor names differ from their fields, so getId reads ID, getPathId
	 * reads PathID, getDesc reads description and getImage reads images.
	 */
	public class InfoCollection implements Serializable {
		public String ID;
		public String name;
		public String PathID;
		public String channel;
		public String description;
		public Images images;
		public String type;
		public String weblink;

		public String getId() {
			return ID;
		}

		public void setId(String id) {
			ID = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPathId() {
			return PathID;
		}

		public void setPathId(String pathId) {
			PathID = pathId;
		}

		public String getChannel() {
			return channel;
		}

		public void setChannel(String channel) {
			this.channel = channel;
		}

		public String getDesc() {
			return description;
		}

		public void setDesc(String description) {
			this.description = description;
		}

		public Images getImage() {
			return images;
		}

		public void setImage(Images images) {
			this.images = images;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getWeblink() {
			return weblink;
		}

		public void setWeblink(String weblink) {
			this.weblink = weblink;
		}
	}

	/**
	 * Tipologia, Generi, Sottogenere and CategoriaProgramma all hold just nome and id, yet they
	 * are distinct types, so a List<Generi> cannot be assigned where a List<Tipologia> is
	 * expected.
	 */
	public class Tipologia implements Serializable {
		private String nome;
		private String id;

		public String getNome() {
			return nome;
		}

		public void setNome(String nome) {
			this.nome = nome;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}

	public class Generi implements Serializable {
		private String nome;
		private String id;

		public String getNome() {
			return nome;
		}

		public void setNome(String nome) {
			this.nome = nome;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}

	public class Sottogenere implements Serializable {
		private String nome;
		private String id;

		public String getNome() {
			return nome;
		}

		public void setNome(String nome) {
			this.nome = nome;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}

	public class CategoriaProgramma implements Serializable {
		private String nome;
		private String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getNome() {
			return nome;
		}

		public void setNome(String nome) {
			this.nome = nome;
		}
	}

	/**
	 * Only email has a setter; sms, telefono and whatsapp are private with no setters, so code
	 * outside this class cannot assign them directly.
	 */
	public class Social implements Serializable {
		private String sms;
		private String telefono;
		private String whatsapp;
		private String email;

		public String getSms() {
			return sms;
		}

		public String getTelefono() {
			return telefono;
		}

		public String getWhatsapp() {
			return whatsapp;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}
	}

	/**
	 * Declared static, unlike InfoProg and the other inner classes, so an instance can be built
	 * with new ResponseLanciPLR.Blocks() without any enclosing object.
	 */
	public static class Blocks implements Serializable {

		private String type;
		private String Name;
		private String ID;
		/**
		 * Named like the Sets type, as with the outer Blocks field; getSets and setSets work on
		 * this field.
		 */
		private ArrayList<Sets> Sets;
		/**
		 * Entries reuse the type nested in ResponseLanciHome; a block can carry both this list and
		 * Sets, and nothing here ties either one to type or template.
		 */
		private ArrayList<ResponseLanciHome.Lanci> lanci;
		private String template;

		public ArrayList<ResponseLanciHome.Lanci> getLanci() {
			return lanci;
		}

		public void setLanci(ArrayList<ResponseLanciHome.Lanci> lanci) {
			this.lanci = lanci;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			Name = name;
		}

		public String getID() {
			return ID;
		}

		public void setID(String id) {
			ID = id;
		}

		public ArrayList<Sets> getSets() {
			return Sets;
		}

		public void setSets(ArrayList<Sets> sets) {
			Sets = sets;
		}

		public String getTemplate() {
			return template;
		}

		public void setTemplate(String template) {
			this.template = template;
		}
	}

	/**
	 * Also static, so it needs no enclosing instance; image is a single String here, not the
	 * Images object used by InfoProg and InfoCollection.
	 */
	public static class Sets implements Serializable {
		private String Name;
		private String ID;
		private String url;
		private String image;
		private String description;

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			Name = name;
		}

		public String getID() {
			return ID;
		}

		public void setID(String id) {
			ID = id;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}
	}
}
