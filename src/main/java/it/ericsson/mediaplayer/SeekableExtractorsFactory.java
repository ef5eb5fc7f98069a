package it.ericsson.mediaplayer;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

/**
 * Extractors for progressive files that can seek even when the file has no seek table, by
 * assuming a constant bitrate (MP3 and ADTS files of the on-demand programmes).
 */
public class SeekableExtractorsFactory implements ExtractorsFactory {

	private final DefaultExtractorsFactory factory = new DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true);

	@Override
	public Extractor[] createExtractors() {
		return factory.createExtractors();
	}
}
