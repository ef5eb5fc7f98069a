/*
 * Models a radio schedule: a list of RadioStructure, each holding Palinsesto days whose programmi
 * lists hold Programma entries, plus a centralDay string. The no-argument constructor starts with
 * an empty radio list; the other flattens several day channels into one list.
 */
package it.dorviza.rest.model.response;

import it.dorviza.rest.model.response.common.Programma;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ResponsePalinsestoCanale implements Serializable {
	private String centralDay;
	private List<RadioStructure> radio;

	public ResponsePalinsestoCanale() {
		radio = new ArrayList<>();
	}

	/**
	 * Builds exactly one RadioStructure with one Palinsesto and appends, in channel order, the
	 * programmi of the first Palinsesto of each non-null channel whose list is not empty. For
	 * example, channels whose first entries hold 2 and 3 programmes, plus one with an empty list,
	 * yield 5. That Palinsesto's giorno and uniquename stay null, and later Palinsesto entries of
	 * a channel are not read.
	 */
	public ResponsePalinsestoCanale(ArrayList<ResponsePalinsesto14Giorni.Channel> channel, DateTime dateTime) {
		DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("dd/MM/yyyy");
		// Drops the time of day and appends 00:00, the same day/month/year hours:minutes shape as
		// the 14-day timestamp.
		centralDay = dateTime.toString(dateTimeFormatter) + " 00:00";
		radio = new ArrayList<>();
		radio.clear();
		radio.add(new RadioStructure());
		radio.get(0).setPalinsesto(new ArrayList<Palinsesto>());
		radio.get(0).getPalinsesto().add(new Palinsesto());
		radio.get(0).getPalinsesto().get(0).setProgrammi(new ArrayList<Programma>());
		for (ResponsePalinsesto14Giorni.Channel value : channel) {
			// Each non-null channel must have a non-null palinsesto list, and its first entry
			// non-null programmi; otherwise a NullPointerException is thrown here or in addAll.
			if (value != null && !value.getPalinsesto().isEmpty()) {
				radio.get(0).getPalinsesto().get(0).getProgrammi().addAll(value.getPalinsesto().get(0).getProgrammi());
			}
		}
	}

	public String getCentralDay() {
		return centralDay;
	}

	public List<RadioStructure> getRadio() {
		return radio;
	}

	public void setRadio(List<RadioStructure> radio) {
		this.radio = radio;
	}

	public class RadioStructure implements Serializable {
		private List<Palinsesto> palinsesto;

		public List<Palinsesto> getPalinsesto() {
			return palinsesto;
		}

		public void setPalinsesto(List<Palinsesto> palinsesto) {
			this.palinsesto = palinsesto;
		}
	}

	public class Palinsesto implements Serializable {
		private String giorno;
		private String uniquename;
		private List<Programma> programmi;

		public String getGiorno() {
			return giorno;
		}

		public void setGiorno(String giorno) {
			this.giorno = giorno;
		}

		public String getUniquename() {
			return uniquename;
		}

		public void setUniquename(String uniquename) {
			this.uniquename = uniquename;
		}

		public List<Programma> getProgrammi() {
			return programmi;
		}

		public void setProgrammi(List<Programma> programmi) {
			this.programmi = programmi;
		}
	}

	public class Rightsmanagement implements Serializable {
		private ResponseLanciDetailAOD.Diritti Diritti;

		public ResponseLanciDetailAOD.Diritti getDiritti() {
			return Diritti;
		}

		public void setDiritti(ResponseLanciDetailAOD.Diritti diritti) {
			Diritti = diritti;
		}
	}

	public Programma getEmptyObject() {
		return new Programma();
	}

}
