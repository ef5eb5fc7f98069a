/*
 * Static helpers that build the app's channel-themed visuals and load images into views. Channel
 * colours and background URLs come from the channel details held by Singleton, and image URLs get
 * a "[RESOLUTION]" token sized from the screen area. Remote backgrounds are fetched on an
 * AsyncTask worker that blocks on a Glide FutureTarget and passes the bitmap through a one-element
 * array to onPostExecute, which builds layered or cross-fading drawables on the main thread.
 * Direct loads go through the generated GlideApp with placeholder and profile-photo fallbacks,
 * plus a circular crop. Smaller helpers turn drawables into bitmaps, resource URIs and private
 * files.
 */
package it.dorviza.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.common.primitives.Ints;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.MainActivity;
import it.dorviza.model.user.UserInformation;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseOraInOnda;
import it.dorviza.rest.model.response.common.Images;
import it.dorviza.rest.model.response.common.IsPartOf;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import static com.bumptech.glide.load.engine.DiskCacheStrategy.NONE;
import static com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE;

@GlideModule
public class GraphicUtils extends AppGlideModule
{

	/**
	 * A null or empty list is replaced by five fixed hex stops, so the result always has colours.
	 * Each hex goes through Color.parseColor, which throws IllegalArgumentException on a malformed
	 * string, and that exception is not caught here.
	 */
	public static GradientDrawable getGradient(ArrayList<ResponseChannelsDetails.GradientColor> colors)
	{
		if(colors==null || colors.isEmpty())
		{
			colors = new ArrayList<>();
			colors.add(new ResponseChannelsDetails().new GradientColor("#002547"));
			colors.add(new ResponseChannelsDetails().new GradientColor("#00376F"));
			colors.add(new ResponseChannelsDetails().new GradientColor("#004996"));
			colors.add(new ResponseChannelsDetails().new GradientColor("#0057AB"));
			colors.add(new ResponseChannelsDetails().new GradientColor("#0064BF"));
		}
		// The parsed colours are collected boxed and then turned into the int[] that
		// GradientDrawable needs, keeping the list order.
		List<Integer> strings = new ArrayList<>();
		for (ResponseChannelsDetails.GradientColor c : colors)
			strings.add(Color.parseColor(c.getHex()));
		int[] array = Ints.toArray(strings);
		// With BL_TR the first colour sits at the bottom-left corner and the last at the
		// top-right.
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BL_TR,array);
		gd.setCornerRadius(0f);
		return gd;
	}

	public static int getGenericColor(){
	    return Color.parseColor("#004996");
    }

	/**
	 * Returns a 16x16 swatch filled with the colour. If the hex cannot be parsed, the exception is
	 * swallowed and the new bitmap keeps its initial transparent pixels.
	 */
	public static Bitmap getBitmap(String hexColor){
		Bitmap bmp = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		try {
			canvas.drawColor(Color.parseColor(hexColor));
		}catch (IllegalArgumentException ignored){}
		return bmp;
	}

    /**
     * Get carousel the gradient.
     *
     * @param colors the colors
     * @return the gradient
     */
    public static GradientDrawable getCarouselGradient(ArrayList<String> colors){
        // Only entries 0 and 1 are read, top colour first; a list with fewer than two entries
        // throws IndexOutOfBoundsException.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[] {Color.parseColor(colors.get(0)),Color.parseColor(colors.get(1)) });
        gd.setCornerRadius(0f);
        return gd;
    }

	/**
	 * The area of the default display in pixels, width times height, which the size helpers below
	 * divide and take the square root of.
	 */
	private static long getFullPixels(Activity mContext){
		Display display = mContext.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		return width*height;
	}

    /**
     * Side length of a square holding 1/ratio of the screen area, prefixed with "-x". For a
     * 1080x1920 screen and ratio 2: 2,073,600 / 2 = 1,036,800, whose square root truncates to
     * 1018, giving "-x1018".
     */
    private static String getPreferredPixels(Activity mContext, int ratio) {
			long pixels = getFullPixels(mContext)/ratio;
			int factor = (int)Math.sqrt(pixels);
    		return "-x"+factor;
        }

	/**
	 * Same size as getPreferredPixels, returned as a bare int. The long division truncates before
	 * the square root, and the cast to int truncates again.
	 */
	private static int getPreferredIntPixels(Activity mContext, int ratio)
		{
			long pixels = getFullPixels(mContext)/ratio;
			return (int)Math.sqrt(pixels);
		}

	/**
	 * Size tiers divide the screen area by 10, 7 and 4. On a 1080x1920 screen S gives 455, M gives
	 * 544 and L gives exactly 720, because 518,400 is 720 squared.
	 */
	public static int getPreferredIntPixelsS(Activity mContext) {
		return getPreferredIntPixels(mContext,10);
		}
	public static int getPreferredIntPixelsM(Activity mContext) {
		return getPreferredIntPixels(mContext,7);
		}
	public static int getPreferredIntPixelsL(Activity mContext) {
		return getPreferredIntPixels(mContext,4);
		}
	/**
	 * The XL tier returns the already prefixed String from getPreferredPixels with ratio 2, not an
	 * int like the other tiers.
	 */
	public static String getPreferredIntPixelsXL(Activity mContext) {
		return getPreferredPixels(mContext,2);
		}

	/**
	 * These String forms only add "-x", and the loaders below substitute that for "[RESOLUTION]"
	 * in image URLs; for example M on 1080x1920 gives "-x544".
	 */
	public static String getPreferredPixelsS(Activity mContext) {
		return "-x"+getPreferredIntPixelsS(mContext);
		}
	public static String getPreferredPixelsM(Activity mContext) {
		return "-x"+getPreferredIntPixelsM(mContext);
		}
	public static String getPreferredPixelsL(Activity mContext) {
		return "-x"+getPreferredIntPixelsL(mContext);
		}
	public static String getPreferredPixelsXL(Activity mContext) {
		return getPreferredIntPixelsXL(mContext);
		}

	/**
	 * Fetches the channel's gradient tile image at its original size in the background and shows
	 * it in the image view. Failures are only logged and leave the view unchanged.
	 */
	public static void setGradient(ResponseChannelsDetails.Dirette dirette, final ImageView carouselImageView){
		final String typeBackgroundUrl = dirette.getBackgrounds().getGradientTile();
		// The anonymous AsyncTask can only capture effectively final locals, so a one-element
		// array carries the bitmap from the worker thread to onPostExecute.
		Bitmap bmpClear[]= new Bitmap[1];
		final Bitmap[] theBitmap = bmpClear;
		new AsyncTask<Void, Void, Void>(){
			@Override
			protected Void doInBackground(Void...params){
				// Gives the pool thread a Looper before Glide is used on it; prepare is skipped
				// when one already exists, because a second call on the same thread would throw.
				if (Looper.myLooper() == null)
				{
					Looper.prepare();
				}
				try{
					// With the application context the request is not tied to any Activity
					// lifecycle. submit() returns at once, and SIZE_ORIGINAL asks for the image
					// without downscaling.
					FutureTarget<Bitmap> futureTarget = Glide.with(RaiRadioApplication.getInstance().getApplicationContext())
							.asBitmap()
							.load(typeBackgroundUrl)
							.submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

					// get() blocks this worker thread until the load finishes or fails; a failure
					// arrives as ExecutionException, and in every caught case the slot stays null.
					theBitmap[0] = futureTarget.get();
				} catch(ExecutionException e) {
					Log.e("ERROR DECODE BITMAP", "ERROR DECODE");
				} catch(InterruptedException e) {
					Log.e("ERROR DECODE BITMAP", "ERROR DECODE");
				} catch(NullPointerException e) {
					Log.e("ERROR DECODE BITMAP", "ERROR DECODE");
				}
				return null;
			}

			@Override
			protected void onPostExecute(final Void result)
			{
				// onPostExecute runs on the main thread. A null slot means the load failed, and
				// nothing is drawn.
				if(theBitmap[0]!=null){
					final Drawable drawable = new BitmapDrawable(RaiRadioApplication.getInstance().getApplicationContext().getResources(),theBitmap[0]);
					// The tile is set only when the view still has no drawable, so an image placed
					// there earlier is not replaced.
					if(carouselImageView.getDrawable()==null) {
						carouselImageView.post(() -> carouselImageView.setImageDrawable(drawable));
					}
				}
			}
		}.execute();
	}

	/**
	 * The image URL depends on orientation and comes from dirette, but the backing colour is entry
	 * 1 of homeChannelItem's gradient list, which needs at least two entries. The colour is parsed
	 * on the calling thread before any loading starts.
	 */
	public static void setChannelBackgroundDrawable(ResponseChannelsDetails.Dirette dirette, final boolean isPortrait, ResponseChannelsDetails.Dirette homeChannelItem, final ViewGroup constraintLayoutHomeChannel) {
		final String typeBackgroundUrl;
		if(isPortrait){
			typeBackgroundUrl = dirette.getBackgrounds().getPortrait();
		}else{
			typeBackgroundUrl = dirette.getBackgrounds().getLandscape();
		}
		GradientDrawable colorDrawable = new GradientDrawable();
		colorDrawable.setColor(Color.parseColor(homeChannelItem.getGradientColor().get(1).getHex()));
		// Layer 0 is the solid colour and layer 1, filled in after loading, is the image drawn
		// over it, so transparent parts of the image show the colour.
		final Drawable[] layers = new Drawable[2];
		layers[0] = colorDrawable;
		Bitmap bmpClear[]= new Bitmap[1];
		final Bitmap[] theBitmap = bmpClear;
		new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void...params){
                if (Looper.myLooper() == null)
                {
                    Looper.prepare();
                }
                try{
                    FutureTarget<Bitmap> futureTarget = Glide.with(RaiRadioApplication.getInstance().getApplicationContext())
                            .asBitmap()
                            .load(typeBackgroundUrl)
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

                    theBitmap[0] = futureTarget.get();
                } catch(ExecutionException e) {
                    Log.e("ERROR DECODE BITMAP", "ERROR DECODE");
                } catch(InterruptedException e) {
                    Log.e("ERROR DECODE BITMAP", "ERROR DECODE");
                } catch(NullPointerException e) {
                    Log.e("ERROR DECODE BITMAP", "ERROR DECODE");
                }
                return null;
            }

            @Override
            protected void onPostExecute(final Void result)
            {
                // If the load failed, the background is left as it was; the colour layer is never
                // applied on its own.
                if(theBitmap[0]!=null){
                    layers[1] = new BitmapDrawable(RaiRadioApplication.getInstance().getApplicationContext().getResources(),theBitmap[0]);
					final LayerDrawable layerDrawable = new LayerDrawable(layers);
                    constraintLayoutHomeChannel.post(new Runnable() {
                        @Override
                        public void run() {
                            constraintLayoutHomeChannel.setBackground(layerDrawable);
                        }
                    });
                }
            }
        }.execute();
	}

	/**
	 * Sets the orientation-specific background, cross-fading from the current background when
	 * there is one.
	 */
	public static void setDiretteBackgroundDrawable(ResponseChannelsDetails.Dirette dirette, final boolean isPortrait, final ViewGroup baseLayout) {
		final String typeBackgroundUrl;
		if(isPortrait){
			typeBackgroundUrl = dirette.getBackgrounds().getPortrait();
		}else{
			typeBackgroundUrl = dirette.getBackgrounds().getLandscape();
		}
		Bitmap bmpClear[]= new Bitmap[1];
		final Bitmap[] theBitmap = bmpClear;
		new AsyncTask<Void, Void, Void>(){
			@Override
			protected Void doInBackground(Void...params){
				if (Looper.myLooper() == null)
				{
					Looper.prepare();
				}
				try{
					FutureTarget<Bitmap> futureTarget = Glide.with(RaiRadioApplication.getInstance().getApplicationContext())
							.asBitmap()
							.load(typeBackgroundUrl)
							.submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

					theBitmap[0] = futureTarget.get();
				} catch(ExecutionException e) {
					Log.e("ERROR DECODE BITMAP", "ERROR DECODE");
				} catch(InterruptedException e) {
					Log.e("ERROR DECODE BITMAP", "ERROR DECODE");
				} catch(NullPointerException e) {
					Log.e("ERROR DECODE BITMAP", "ERROR DECODE");
				}
				return null;
			}

			@Override
			protected void onPostExecute(final Void result)
			{
				if(theBitmap[0]!=null){
					final Drawable[] layers = new Drawable[2];
					final Drawable newDrawable = new BitmapDrawable(RaiRadioApplication.getInstance().getApplicationContext().getResources(),theBitmap[0]);

					// With no current background there is nothing to fade from, so the new image
					// is set directly.
					if(baseLayout.getBackground()!=null){
						Thread transition = new Thread(() -> {
							// An earlier cross-fade is unwrapped to its image, so transitions don't nest.
							final Drawable previous = baseLayout.getBackground();
							layers[0] = previous instanceof TransitionDrawable ? ((TransitionDrawable) previous).getDrawable(1) : previous;
							layers[1] = newDrawable;
							final TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
							// Cross-fade also fades the old layer out as the new one fades in,
							// rather than only drawing the new one on top.
							transitionDrawable.setCrossFadeEnabled(true);
							baseLayout.post(() -> {
								baseLayout.setBackground(transitionDrawable);
								// startTransition(200) animates from layer 0 to layer 1 over 200
								// milliseconds; it is called after setBackground, inside the
								// posted block on the main thread.
								transitionDrawable.startTransition(200);
							});
						});
						transition.start();
					}else {
						baseLayout.setBackground(newDrawable);
					}
				}
			}
		}.execute();
	}
	/**
	 * Same layering as setChannelBackgroundDrawable, except that the backing colour is entry 1 of
	 * this dirette's own gradient list.
	 */
	public static void setProgrammiBackgroundDrawable(ResponseChannelsDetails.Dirette dirette, final boolean isPortrait, final ViewGroup layout) {
		final String typeBackgroundUrl;
		if(isPortrait){
			typeBackgroundUrl = dirette.getBackgrounds().getPortrait();
		}else{
			typeBackgroundUrl = dirette.getBackgrounds().getLandscape();
		}
		GradientDrawable colorDrawable = new GradientDrawable();
		colorDrawable.setColor(Color.parseColor(dirette.getGradientColor().get(1).getHex()));
		final Drawable[] layers = new Drawable[2];
		layers[0] = colorDrawable;
		Bitmap bmpClear[]= new Bitmap[1];
		final Bitmap[] theBitmap = bmpClear;
		new AsyncTask<Void, Void, Void>(){
			@Override
			protected Void doInBackground(Void...params){
				if (Looper.myLooper() == null)
				{
					Looper.prepare();
				}
				try{
					FutureTarget<Bitmap> futureTarget = Glide.with(RaiRadioApplication.getInstance().getApplicationContext())
							.asBitmap()
							.load(typeBackgroundUrl)
							.submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

					theBitmap[0] = futureTarget.get();
				} catch(ExecutionException e) {
					Log.e("ERROR DECODE BITMAP", "ERROR DECODE");
				} catch(InterruptedException e) {
					Log.e("ERROR DECODE BITMAP", "ERROR DECODE");
				} catch(NullPointerException e) {
					Log.e("ERROR DECODE BITMAP", "ERROR DECODE");
				}
				return null;
			}

			@Override
			protected void onPostExecute(final Void result)
			{
				if(theBitmap[0]!=null){
					layers[1] = new BitmapDrawable(RaiRadioApplication.getInstance().getApplicationContext().getResources(),theBitmap[0]);
					final LayerDrawable layerDrawable = new LayerDrawable(layers);
					layout.post(() -> {
						// setBackground exists only from API 16 (JELLY_BEAN); older devices use
						// the earlier setBackgroundDrawable.
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
							layout.setBackground(layerDrawable);
						}else{
							layout.setBackgroundDrawable(layerDrawable);

						}
					});
				}
			}
		}.execute();
	}

	/**
	 * Renders the drawable into a new ARGB_8888 bitmap at its intrinsic size. A drawable with no
	 * intrinsic size reports -1, and Bitmap.createBitmap throws IllegalArgumentException for sizes
	 * that are not positive.
	 */
	public static Bitmap getBitmapFromVectorDrawable(Drawable drawable) {
		// Below Lollipop the drawable is wrapped through DrawableCompat and mutated before
		// drawing; from Lollipop on it is drawn as given.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			drawable = DrawableCompat.wrap(drawable).mutate();
		}

		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Bounds must cover the whole canvas, otherwise draw() renders into the default empty
		// bounds and the bitmap stays blank.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);

		return bitmap;
	}

	/**
	 * Returns entry 1 of the gradient list of the first channel whose name contains radioName as a
	 * substring. The channel details must already be loaded here, unlike getChannelColorHex.
	 */
	public static int getChannelColor(String radioName) {
		ArrayList<ResponseChannelsDetails.Dirette> direttes = Singleton.getInstance().getResponseChannelsDetails().getDirette();
		int color = 0;
		boolean find = false;
		// An empty or null radioName stops the loop before its first pass, and find ends it after
		// the first match.
		for(int i=0;i<direttes.size() && !find && !TextUtils.isEmpty(radioName);i++){
			if(direttes.get(i).getChannel().contains(radioName)){
				color = Color.parseColor(direttes.get(i).getGradientColor().get(1).getHex());
				find = true;
			}
		}
		// Zero doubles as "not found", so no match, an empty name, or a match whose colour parses
		// to 0 all give the generic colour.
		if(color==0){
			return GraphicUtils.getGenericColor();
		}
		return color;
	}

	/**
	 * Same substring lookup as getChannelColor, but returns the hex string and falls back to the
	 * generic hex when the channel details are null or nothing matches.
	 */
	public static String getChannelColorHex(String radioName) {
		ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
		String color = "#004996";
		if(responseChannelsDetails!=null){
			ArrayList<ResponseChannelsDetails.Dirette> direttes = Singleton.getInstance().getResponseChannelsDetails().getDirette();
			boolean find = false;
			for(int i=0;i<direttes.size() && !find && !TextUtils.isEmpty(radioName);i++){
				if(direttes.get(i).getChannel().contains(radioName)){
					color = direttes.get(i).getGradientColor().get(1).getHex();
					find = true;
				}
			}
		}
		return color;
	}

	/**
	 * Tries the square image, then the landscape one, then the placeholder resource. The URL is
	 * normalised by ParseUtils and its "[RESOLUTION]" token is replaced with the M tier, e.g.
	 * "-x544" on a 1080x1920 screen.
	 */
	public static void loadImage(Activity activity, Images images, ImageView imageView) {
		if(imageView!=null){
			try{
				if(images!=null){
					if(!TextUtils.isEmpty(images.getSquare())){
						// RESOURCE caches the transformed result on disk, not the source data, and
						// the placeholder shows while the remote image loads.
						String url = ParseUtils.getFixedUrlImage(images.getSquare()).replace("[RESOLUTION]", GraphicUtils.getPreferredPixelsM(activity));
						GlideApp.with(activity)
								.load(url)
								.placeholder(R.drawable.placeholder)
								.diskCacheStrategy(RESOURCE)
								.into(imageView);
					}
					else if(!TextUtils.isEmpty(images.getLandscape())){
						String url = ParseUtils.getFixedUrlImage(images.getLandscape()).replace("[RESOLUTION]", GraphicUtils.getPreferredPixelsM(activity));
						GlideApp.with(activity)
								.load(url)
								.placeholder(R.drawable.placeholder)
								.diskCacheStrategy(RESOURCE)
								.into(imageView);
					}else{
						GlideApp.with(activity)
								.load(R.drawable.placeholder)
								.diskCacheStrategy(RESOURCE)
								.into(imageView);
					}
				}else{
					GlideApp.with(activity)
							.load(R.drawable.placeholder)
							.diskCacheStrategy(RESOURCE)
							.into(imageView);
				}
			}catch(IllegalArgumentException | OutOfMemoryError e){
				// Glide.with throws IllegalArgumentException for a destroyed activity. That and an
				// OutOfMemoryError are printed and swallowed, leaving the view as it was.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same as the three-argument loadImage, but when images has neither a square nor a landscape
	 * URL it tries the parent item's square and then landscape image before falling back to the
	 * placeholder.
	 */
	public static void loadImage(Activity activity, Images images, IsPartOf isPartOf, ImageView imageView) {
		if(imageView!=null){
			try{
				if(images!=null && !TextUtils.isEmpty(images.getSquare())){
					String url = ParseUtils.getFixedUrlImage(images.getSquare()).replace("[RESOLUTION]", GraphicUtils.getPreferredPixelsM(activity));
					GlideApp.with(activity)
							.load(url)
							.placeholder(R.drawable.placeholder)
							.diskCacheStrategy(RESOURCE)
							.into(imageView);
				}
				else if(images!=null && !TextUtils.isEmpty(images.getLandscape())){
					String url = ParseUtils.getFixedUrlImage(images.getLandscape()).replace("[RESOLUTION]", GraphicUtils.getPreferredPixelsM(activity));
					GlideApp.with(activity)
							.load(url)
							.placeholder(R.drawable.placeholder)
							.diskCacheStrategy(RESOURCE)
							.into(imageView);
				}
				else if(isPartOf!=null && isPartOf.getImages()!=null && !TextUtils.isEmpty(isPartOf.getImages().getSquare())){
					String url = ParseUtils.getFixedUrlImage(isPartOf.getImages().getSquare()).replace("[RESOLUTION]", GraphicUtils.getPreferredPixelsM(activity));
					GlideApp.with(activity)
							.load(url)
							.placeholder(R.drawable.placeholder)
							.diskCacheStrategy(RESOURCE)
							.into(imageView);
				}
				else if(isPartOf!=null && isPartOf.getImages()!=null && !TextUtils.isEmpty(isPartOf.getImages().getLandscape())){
					String url = ParseUtils.getFixedUrlImage(isPartOf.getImages().getLandscape()).replace("[RESOLUTION]", GraphicUtils.getPreferredPixelsM(activity));
					GlideApp.with(activity)
							.load(url)
							.placeholder(R.drawable.placeholder)
							.diskCacheStrategy(RESOURCE)
							.into(imageView);
				}
				else{
					GlideApp.with(activity)
							.load(R.drawable.placeholder)
							.diskCacheStrategy(RESOURCE)
							.into(imageView);
				}
			}catch(IllegalArgumentException | OutOfMemoryError e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same fallback order as the four-argument loadImage, with centerInside applied to every
	 * remote image so it fits inside the view without cropping. The final placeholder load has no
	 * centerInside.
	 */
	public static void loadImage(Activity activity, Images images, IsPartOf isPartOf, final ImageView imageView, int typeScaleTypeSecondaryCard, int imageResource) {
		if(imageView!=null){
			try{
				if(images!=null && !TextUtils.isEmpty(images.getSquare())){
					String url = ParseUtils.getFixedUrlImage(images.getSquare()).replace("[RESOLUTION]", GraphicUtils.getPreferredPixelsM(activity));
					GlideApp.with(activity)
							.load(url)
							.centerInside()
							.placeholder(R.drawable.placeholder)
							.diskCacheStrategy(RESOURCE)
							.into(imageView);
				}
				else if(images!=null && !TextUtils.isEmpty(images.getLandscape())){
					String url = ParseUtils.getFixedUrlImage(images.getLandscape()).replace("[RESOLUTION]", GraphicUtils.getPreferredPixelsM(activity));
					GlideApp.with(activity)
							.load(url)
							.centerInside()
							.placeholder(R.drawable.placeholder)
							.diskCacheStrategy(RESOURCE)
							.into(imageView);
				}
				else if(isPartOf!=null && isPartOf.getImages()!=null && !TextUtils.isEmpty(isPartOf.getImages().getSquare())){
					String url = ParseUtils.getFixedUrlImage(isPartOf.getImages().getSquare()).replace("[RESOLUTION]", GraphicUtils.getPreferredPixelsM(activity));
					GlideApp.with(activity)
							.load(url)
							.centerInside()
							.placeholder(R.drawable.placeholder)
							.diskCacheStrategy(RESOURCE)
							.into(imageView);
				}
				else if(isPartOf!=null && isPartOf.getImages()!=null && !TextUtils.isEmpty(isPartOf.getImages().getLandscape())){
					String url = ParseUtils.getFixedUrlImage(isPartOf.getImages().getLandscape()).replace("[RESOLUTION]", GraphicUtils.getPreferredPixelsM(activity));
					GlideApp.with(activity)
							.load(url)
							.centerInside()
							.placeholder(R.drawable.placeholder)
							.diskCacheStrategy(RESOURCE)
							.into(imageView);
				}
				else{
					GlideApp.with(activity)
							.load(R.drawable.placeholder)
							.diskCacheStrategy(RESOURCE)
							.into(imageView);
				}
			}catch(IllegalArgumentException | OutOfMemoryError e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Finds the channel whose name equals the given one, ignoring spaces and case, and hands it to
	 * setGradient; the first match wins, and with no match nothing changes.
	 */
	public static void loadGradient(String channel, ImageView imageView){
		try{
			// A null channel or channel details that are not loaded throw NullPointerException
			// here or in the loop, and the catch below handles it.
			String fixedChannel = channel.replace(" ", "");
			for(int i=0;i< Singleton.getInstance().getResponseChannelsDetails().getDirette().size();i++){
				String channelGradient = Singleton.getInstance().getResponseChannelsDetails().getDirette().get(i).getChannel().replace(" ", "");
				if(channelGradient.equalsIgnoreCase(fixedChannel)){
					GraphicUtils.setGradient(Singleton.getInstance().getResponseChannelsDetails().getDirette().get(i),imageView);
					break;
				}
			}
		}catch (NullPointerException e){
			// The fallback sets a drawable resource as the view's background, not as its image
			// drawable.
			imageView.setBackground(ContextCompat.getDrawable(RaiRadioApplication.getInstance(),R.drawable.gradient_rairadiogenerico));
		}

	}

	/**
	 * Joins executor and title with " - ". For executor "A" and title "B" it gives "A - B", a
	 * title alone gives "B", an executor alone gives "A", and a null song or two null fields give
	 * "".
	 */
	public static String formatSongString(ResponseOraInOnda.Song song)
	{
		String finalSongName = "";

		if(song==null){
			return finalSongName;
		}

		if(song.getExecutor()!=null){
			finalSongName = finalSongName.concat(song.getExecutor());
		}
		if(song.getTitle()!=null){
			if(!finalSongName.isEmpty()){
				finalSongName = finalSongName.concat(" - ").concat(song.getTitle());
			}else{
				finalSongName = finalSongName.concat(song.getTitle());

			}
		}
		return finalSongName;
	}

	/**
	 * Shows the default account icon at once, then loads the profile photo with both Glide caches
	 * skipped. An empty photo becomes the configured user-image template with the signed-in user's
	 * SSO id substituted for its uid placeholder.
	 */
	public static void loadPhotoProfile(Activity activity, UserInformation userInformation, AppCompatImageView imageViewAccount, MainActivity activityHandler)
	{
		imageViewAccount.setImageResource(R.drawable.ic_account_circle_white);
		String photoUrl = userInformation.getPhoto();

		if(TextUtils.isEmpty(photoUrl))
		{
			photoUrl = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoUserImage().replace("[raiSsoUid]", RaiRadioApplication.getUserController().getUserInformation().getIdSso());
		}

		if(photoUrl!=null){
			// The current time as a query parameter makes each URL unique, so servers and caches
			// along the way return a fresh copy after the photo changes.
			photoUrl = photoUrl + "?ts=" + System.currentTimeMillis();
		}

		// A full http(s) URL loads as is; any other value is treated as a relative path and
		// prefixed with the configured SSO base URL in the next branch.
		if(photoUrl!=null && photoUrl.startsWith("http"))
		{
			if(activity!=null)
				GlideApp.with(activity).load(photoUrl)
					.skipMemoryCache(true)
					.diskCacheStrategy(NONE)
					.into(imageViewAccount);
		}
		else if(photoUrl!=null)
		{
			if(activity != null)
				GlideApp.with(activity).load(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl()+photoUrl).listener(new RequestListener<Drawable>()
				{
					@Override
					public boolean onLoadFailed(final GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
					{
						// Returning true tells Glide the failure is handled. After 250 ms on the
						// main handler the social photo is loaded if it is an http URL, otherwise
						// the default icon is set again. Without a handler, false lets Glide treat
						// the failure normally.
						if(activityHandler!=null){
							activityHandler.getMainHandler().postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									if(userInformation.getSocialPhoto()!=null && userInformation.getSocialPhoto().startsWith("http"))
									{
										if(activity!=null)
											GlideApp.with(activity).load(userInformation.getSocialPhoto())
												.skipMemoryCache(true)
												.diskCacheStrategy(NONE)
												.into(imageViewAccount);
									}
									else
									{
										imageViewAccount.setImageResource(R.drawable.ic_account_circle_white);
									}
								}
							}, 250);
							return true;
						}else{
							return false;
						}

					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
					{
						return false;
					}
				}).skipMemoryCache(true).diskCacheStrategy(NONE).into(imageViewAccount);
		}
		else if(userInformation.getSocialPhoto()!=null && userInformation.getSocialPhoto().startsWith("http"))
		{
			if(activity!=null)
				GlideApp.with(activity).load(userInformation.getSocialPhoto())
					.skipMemoryCache(true)
					.diskCacheStrategy(NONE)
					.into(imageViewAccount);
		}
		else
		{
			imageViewAccount.setImageResource(R.drawable.ic_account_circle_white);
		}
	}

	/**
	 * Same flow as loadPhotoProfile, with CircleTransform applied to every remote photo, including
	 * the delayed social-photo fallback.
	 */
	public static void loadPhotoProfileCircleTransform(Activity activity, UserInformation userInformation, ImageView user_account, MainActivity activityHandler) {
		user_account.setImageResource(R.drawable.ic_account_circle_white);
		String photoUrl = userInformation.getPhoto();

		if(TextUtils.isEmpty(photoUrl))
		{
			photoUrl = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoUserImage().replace("[raiSsoUid]", RaiRadioApplication.getUserController().getUserInformation().getIdSso());
		}

		if(photoUrl!=null){
			photoUrl = photoUrl + "?ts=" + System.currentTimeMillis();
		}

		if(photoUrl!=null && photoUrl.startsWith("http"))
		{
			if(activity!=null)
				GlideApp.with(activity).load(photoUrl)
					.transform(new CircleTransform())
					.skipMemoryCache(true)
					.diskCacheStrategy(NONE)
					.into(user_account);
		}
		else if(photoUrl!=null)
		{
			if(activity != null)
				GlideApp.with(activity).load(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl()+photoUrl).listener(new RequestListener<Drawable>()
				{
					@Override
					public boolean onLoadFailed(final GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
					{
						// Without a main handler there is no way to schedule the fallback, so the
						// failure goes back to Glide.
						if(activityHandler==null){
							return false;
						}
						activityHandler.getMainHandler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								if(userInformation.getSocialPhoto()!=null && userInformation.getSocialPhoto().startsWith("http"))
								{
									if(activity!=null)
										GlideApp.with(activity).load(userInformation.getSocialPhoto())
											.transform(new CircleTransform())
											.skipMemoryCache(true)
											.diskCacheStrategy(NONE)
											.into(user_account);
								}
								else
								{
									user_account.setImageResource(R.drawable.ic_account_circle_white);
								}
							}
						}, 250);
						return true;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
					{
						return false;
					}
				}).transform(new CircleTransform()).skipMemoryCache(true).diskCacheStrategy(NONE).into(user_account);
		}
		else if(userInformation.getSocialPhoto()!=null && userInformation.getSocialPhoto().startsWith("http"))
		{
			if(activity!=null)
				GlideApp.with(activity).load(userInformation.getSocialPhoto())
					.transform(new CircleTransform())
					.skipMemoryCache(true)
					.diskCacheStrategy(NONE)
					.into(user_account);
		}
		else
		{
			user_account.setImageResource(R.drawable.ic_account_circle_white);
		}
	}

	/**
	 * Glide BitmapTransformation that crops a photo into a circle whose diameter is the source
	 * width, ignoring the requested output size.
	 */
	private static class CircleTransform extends BitmapTransformation
	{

		CircleTransform()
		{
		}

		@Override
		protected Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight)
		{
			// outWidth and outHeight are not used; circleCrop sizes the result from the source
			// bitmap alone.
			return circleCrop(bitmapPool, bitmap);
		}

		/**
		 * Get cropped bitmap bitmap.
		 *
		 * @param bitmap             the bitmap
		 * @param radius             the side length of the square output
		 * @return the bitmap
		 */
		public Bitmap getCroppedBitmap(Bitmap bitmap, int radius) {
			Bitmap sbmp;
			// Scales so that the shorter side equals radius. For a 300x200 source with radius 300:
			// smallest 200, factor 200/300 ≈ 0.667, so it is scaled to 450x300.
			if (bitmap.getWidth() != radius || bitmap.getHeight() != radius) {
				float smallest = Math.min(bitmap.getWidth(), bitmap.getHeight());
				float factor = smallest / radius;
				sbmp = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / factor), (int) (bitmap.getHeight() / factor), false);

			} else
				sbmp = bitmap;

			// The output is always radius by radius, whatever the aspect ratio of the source.
			Bitmap output = Bitmap.createBitmap(radius,
					radius, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);


			Paint paint = new Paint();
			Rect rect = new Rect(0, 0, radius, radius);

			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setDither(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(Color.parseColor("#BAB399"));
			// radius / 2 is integer division, so for radius 301 the centre is at 150.7 and the
			// circle radius is 150.1.
			canvas.drawCircle(radius / 2 + 0.7f, radius / 2 + 0.7f,
					radius / 2 + 0.1f, paint);
			// SRC_IN keeps bitmap pixels only where the circle was drawn, so everything outside
			// the circle stays transparent. The source rect is the top-left radius-by-radius
			// square, e.g. the left 300 of the 450x300 bitmap above.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(sbmp, rect, rect, paint);
			return output;
		}

		/**
		 * Circle crop bitmap.
		 *
		 * @param pool the pool
		 * @param source the source
		 * @return the bitmap
		 */
		private Bitmap circleCrop(BitmapPool pool, Bitmap source) {

			final Canvas canvas = new Canvas();
			// The source is copied as a mutable ARGB_8888 bitmap, and its width becomes the side
			// of the square output.
			Bitmap result = getCroppedBitmap(source.copy(Bitmap.Config.ARGB_8888, true), source.getWidth());
			canvas.drawBitmap(result, 0, 0, null);
			return result;
		}

		@Override
		public void updateDiskCacheKey(MessageDigest messageDigest)
		{

		}
	}

	/**
	 * Return an Uri from resource drawable
	 *
	 * @param context the context
	 * @param drawableId id of resource
	 * @return Uri of drawable resource
     */
	public static final Uri getUriToDrawable(Context context,
											 int drawableId) {
		Resources resources = context.getResources();
		Uri imageUri = new Uri.Builder()
				.scheme("android.resource")
				.authority(resources.getResourcePackageName(drawableId))
				.appendPath(resources.getResourceTypeName(drawableId))
				.appendPath(resources.getResourceEntryName(drawableId))
				.build();
		return imageUri;
	}

	/**
	 * Get the absolute pathfrom drawable resource
	 *
	 * @param context the context
	 * @param resId drawable int id
	 * @param filename name of file to save
     * @return string of absolutepath
     */
	public static String getAbsolutePathFromFile(Context context, int resId, String filename) {
		// The path stays "" when writing fails, so callers should check for an empty string.
		String path = "";
		// Decoding uses the application's resources, not the passed context; only the output file
		// uses the context.
		Bitmap b = BitmapFactory.decodeResource(RaiRadioApplication.getInstance().getResources(), resId);

		FileOutputStream outStream;
		try {

			// MODE_PRIVATE creates the file in the app's private files directory, replacing any
			// existing file with the same name.
			outStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
			// Quality 100 is the highest JPEG setting; JPEG stores no alpha channel, so
			// transparent areas are not kept.
			b.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.flush();
			outStream.close();
			// getFileStreamPath resolves the same private file that openFileOutput just wrote.
			path = context.getFileStreamPath(filename).getAbsolutePath();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.d("Path:", path);
		return path;
	}
}
