/*
 * Shows a GIF decoded from a byte array. setGifImage creates a GifDecoder with this view as its
 * DecodeListener and starts it. onDecodeResult handles each decoder report according to
 * decodeMode: it stores the decoder's current image and requests a redraw through
 * invalidateHandler, or it starts a DecodeThread. onDraw paints currentFrame offset by the
 * padding, and onMeasure sizes the view to the decoder's width and height plus padding. Static
 * accessors expose private state to other classes that hold a GifView.
 */
package com.dalnenor.voip.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import unnamed.DecodeListener;
import unnamed.DecodeMode;
import unnamed.DecodeThread;
import unnamed.GifDecoder;
import unnamed.InvalidateHandler;

public class GifView extends View implements DecodeListener {
	private GifDecoder decoder = null;
	private Bitmap currentFrame = null;
	private boolean running = true;
	private boolean finished = false;
	private int scaleMode = -1;
	private int repeatCount = -1;
	private Rect destRect = null;
	private DecodeThread decodeThread = null;
	private DecodeMode decodeMode = DecodeMode.SYNC_DECODER;
	private Handler invalidateHandler = new InvalidateHandler(this);
	
	public GifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/** Starts decoding the GIF data; frames are drawn as they arrive. */
	public final void setGifImage(byte[] gif) {
		// Each call creates a fresh decoder. currentFrame is not cleared here, so onDraw keeps
		// painting the last stored frame until a new image is stored.
		this.decoder = new GifDecoder(gif, this);
		this.decoder.start();
	}

	public static Bitmap setCurrentFrame(GifView v, Bitmap frame) {
		return v.currentFrame = frame;
	}
	
	public static GifDecoder getDecoder(GifView v) {
		return v.decoder;
	}
	
	/**
	 * Sends an empty message to invalidateHandler instead of invalidating directly. The handler
	 * receives it on its own looper's thread.
	 */
	private void postFrameUpdate() {
		if (this.invalidateHandler != null) {
			this.invalidateHandler.sendMessage(this.invalidateHandler.obtainMessage());
		}
	}
	
	public static boolean isRunning(GifView v) {
		return v.running;
	}
	
	public static boolean isFinished(GifView v) {
		return v.finished;
	}
	
	public static Handler getInvalidateHandler(GifView v) {
		return v.invalidateHandler;
	}

	@Override
	public final void onDecodeResult(boolean success, int frame) {
		if(success) {
			if(this.decoder != null) {
				switch(this.decodeMode) {
				case SYNC_DECODER:
					if(frame == 1) {
						this.currentFrame = this.decoder.getImage();
						this.postFrameUpdate();
					} else if(frame == -1) {
						this.postFrameUpdate();
					} else if(this.decodeThread == null) {
						this.decodeThread = new DecodeThread(this);
						this.decodeThread.start();
					}
					break;
				
				case COVER:
					if(frame == 1) {
						this.currentFrame = this.decoder.getImage();
						this.postFrameUpdate();
					} else if(frame == -1) {
						// With more than one frame, animation is handed to a single DecodeThread.
						// A one-frame GIF only needs a redraw.
						if(this.decoder.getFrameCount() > 1) {
							if(this.decodeThread == null) {
								this.decodeThread = new DecodeThread(this);
								this.decodeThread.start();
							}
						} else {
							this.postFrameUpdate();
						}
					}
					break;
				
				case WAIT_FINISH:
					if(frame == -1) {
						if(this.decoder.getFrameCount() > 1) {
							// This branch starts a new DecodeThread on every -1 report and does
							// not store it in decodeThread.
							new DecodeThread(this).start();
						} else {
							this.postFrameUpdate();
						}
					}
					
					break;
				}
			} else {
				Log.e("gif", "parse error");
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(this.decoder != null) {
			// Falls back to the decoder's image when no frame has been stored yet, for example
			// when a draw comes before the first decode report.
			if(this.currentFrame == null) {
				this.currentFrame = this.decoder.getImage();
			}
			
			if(this.currentFrame != null) {
				// Restoring to the saved count undoes the padding translation, so later drawing on
				// this canvas is not shifted.
				int sc = canvas.getSaveCount();
				canvas.save();
				canvas.translate(this.getPaddingLeft(), this.getPaddingTop());
				// scaleMode -1 draws the bitmap at natural size from the padded origin. Any other
				// value scales the whole bitmap into destRect.
				if(this.scaleMode == -1) {
					canvas.drawBitmap(this.currentFrame, 0.0F, 0.0F, null);
				} else {
					canvas.drawBitmap(this.currentFrame, null, this.destRect, null);
				}
				canvas.restoreToCount(sc);
			}
		}
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int pleft = this.getPaddingLeft();
		int pright = this.getPaddingRight();
		int ptop = this.getPaddingTop();
		int pbottom = this.getPaddingBottom();
		int widthSize;
		int heightSize;
		// With no GIF set, the content size is 1 by 1 pixel. Example: a 100x50 GIF with 8px
		// padding on every side wants 116x66. resolveSize then returns 116 under UNSPECIFIED,
		// min(116, spec size) under AT_MOST, and the spec size under EXACTLY.
		if(this.decoder == null) {
			widthSize = 1;
			heightSize = 1;
		} else {
			widthSize = this.decoder.width;
			heightSize = this.decoder.height;
		}
		
		widthSize += pleft + pright;
		widthSize = Math.max(widthSize, this.getSuggestedMinimumWidth());
		heightSize += ptop + pbottom;
		heightSize = Math.max(heightSize, this.getSuggestedMinimumHeight());
		widthSize = resolveSize(widthSize, widthMeasureSpec);
		heightSize = resolveSize(heightSize, heightMeasureSpec);
		this.setMeasuredDimension(widthSize, heightSize);
	}
}
