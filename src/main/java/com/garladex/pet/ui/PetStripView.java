/*
 * A horizontal scroller, with its bar hidden, that holds an AbsoluteLayout of pet head icons, each
 * with its name centered below it. buildIcons lays the pets out from left to right from the
 * current list. setPets clears the container and the icon list, then builds again. attachTo places
 * the strip at a fixed spot in a parent layout.
 */
package com.garladex.pet.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.actor.PetCache;

import empire.common.data.PetModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PetStripView extends HorizontalScrollView
{
	private AbsoluteLayout container;
	private List pets;
	private List iconViews;

	public PetStripView(Context context, List pets)
	{
		super(context);

		this.pets = pets;
		this.iconViews = new ArrayList();

		setHorizontalScrollBarEnabled(false);

		this.container = new AbsoluteLayout(context);

		addView(this.container);

		buildIcons();
	}

	public static void reset(){
	}

	/**
	 * Null pets are skipped and take no space. Example with three pets: icons sit at x 30, 140 and
	 * 250, with 110-wide names starting at 20, 130 and 240. With five pets, an image goes at x 0
	 * and icons start at 50 with spacing 10, giving 50, 150, 250, 350 and 450. A second image ends
	 * the row at x 530.
	 */
	private void buildIcons(){
		if(this.pets == null){
			return;
		}
		
		int innerx 	= 0;
		int width = 90;
		int space = 20;
		int y = 5;
		
		boolean add31 = false;
		// More than four pets switch to the tighter spacing, with an image at each end.
		if(this.pets.size() > 4) add31 = true;
		
		if(add31){
			ViewFactory.addImage(this.container, 2130838437, 50, 50, innerx, 34);
			innerx += 50;
			space = 10;
		}else{
			innerx += 30;
			space = 20;
		}
		
		Iterator iter = this.pets.iterator();
		
		while(iter.hasNext()){
			PetModel pet = (PetModel)iter.next();
			
			if(pet != null){
				int headID = pet.icon;
				String petName = pet.name;
				
				ImageView iconview = new ImageView(getContext());
				
				Bitmap bitmap = PetCache.loadPetHead(headID);
				
				// A missing bitmap still adds an empty icon view and its name, so the layout keeps
				// its slot. Only positive ids are logged.
				if (bitmap == null){
					if(headID > 0){
						String message = "PetWikiSlotView, initIconView headResID <=0, headID="+headID;
						Logger.logError();
					}
				
				}else{ 
					iconview.setImageBitmap(bitmap);
				}
				
				AbsoluteLayout.LayoutParams params = ScreenLayout.createLayoutParams(90, 90, innerx, y);
				
				container.addView(iconview, params);
				
				iconViews.add(iconview);
				
				//	name
				AbsoluteLayout.LayoutParams params0 = ScreenLayout.createLayoutParams(width + space, 25, innerx - space / 2, 92);
				TextView name = new TextView(this.getContext());
				name.setText(petName);
				name.setGravity(Gravity.CENTER);
				ViewFactory.setScaledTextSize(name, 16.0F);
				name.setTextColor(Color.WHITE);
							
				container.addView(name, params0);
				
				innerx += (width + space);
			}
		}
		
		if(add31){
			ViewFactory.addImage(this.container, 2130838436, 50, 50, innerx - 20, 34);
		}	
	}
	
	public final void attachTo(AbsoluteLayout layout){
		if(layout != null){
			layout.addView(this, ScreenLayout.createLayoutParams(365, 118, 60, 7));
		}
	}

	public final void setPets(List pets){
		// The old views are removed before rebuilding so that new icons do not stack on the
		// previous ones.
		if(this.container != null){
			this.pets = pets;
			this.container.removeAllViews();
			this.iconViews.clear();
			buildIcons();
		}
	}
}
