/*
 * Shows each category as a cell in a RecyclerView grid and opens that category when a cell is
 * tapped. onCreateViewHolder inflates categories_item, and ViewHolder binds its views.
 * onBindViewHolder fills in the title and picture from a ModelCategoryData and installs a click
 * listener. A tap reads the voice_type preference, may play a spoken category name through
 * playMedia, then runs a Tada animation; when it ends, the tap logs analytics and starts
 * CategoryDataActivity with the category's name and id. The list passed in is held by reference
 * and is the only source of positions and of the item count.
 */
package com.jalvelia.kidsabctv.DashBoard.Category;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.Category.CategoryData.CategoryDataActivity;
import com.jalvelia.kidsabctv.DashBoard.Category.CategoryData.ModelCategoryData;
import com.jalvelia.kidsabctv.R;

import java.util.ArrayList;

class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {
	//VARIABLES
	private LayoutInflater inflater;
	/**
	 * Stored as given, not copied; getItemCount and onBindViewHolder read it directly, so it must
	 * not be null.
	 */
	private final ArrayList<ModelCategoryData> data;
	/**
	 * Rewritten from preferences on every tap; it only carries the value from the read to the
	 * check inside the click listener.
	 */
	private String voiceType;
	/**
	 * The fragment passes its activity here; it serves inflation, preferences, sounds, analytics
	 * and starting CategoryDataActivity.
	 */
	private final Context context;

	//CONSTRUCTOR
	CategoriesAdapter(Context context, ArrayList<ModelCategoryData> data) {
		this.context = context;
		this.data = data;
		this.inflater = LayoutInflater.from(context);
	}

	@NonNull
	@Override
	public CategoriesAdapter.ViewHolder
	onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the cell itself, while parent still
		// supplies layout params for the root view.
		View view = inflater.inflate(R.layout.categories_item, parent, false);
		return new CategoriesAdapter.ViewHolder(view);
	}

	/**
	 * Each call makes its own player, which releases itself on completion. MediaPlayer.create
	 * returns null when the resource can't be prepared, and then nothing plays. Other exceptions
	 * are printed and swallowed, so a tap never fails because of sound.
	 */
	private void playMedia(int resId) {
		try {
			MediaPlayer mPlayer = MediaPlayer.create(context, resId);
			if (mPlayer != null) {
				mPlayer.setOnCompletionListener(MediaPlayer::release);
				mPlayer.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
		final ModelCategoryData model = data.get(position);
		holder.title.setText(model.name);

		// Chooses the picture by exact, case-sensitive name; Spooky shares the rhymes picture, and
		// a name with no case sets no background here.
		switch (model.name) {
			case "Craft":
				holder.titlePic.setBackgroundResource(R.mipmap.art);
				break;
			case "Rhymes":
				holder.titlePic.setBackgroundResource(R.mipmap.rhymes);
				break;
			case "Shapes":
				holder.titlePic.setBackgroundResource(R.mipmap.shape);
				break;
			case "Vehicles":
				holder.titlePic.setBackgroundResource(R.mipmap.vehicle);
				break;
			case "Spooky":
				holder.titlePic.setBackgroundResource(R.mipmap.rhymes);
				break;
			case "Numbers":
				holder.titlePic.setBackgroundResource(R.mipmap.number);
				break;
			case "Seasons":
				holder.titlePic.setBackgroundResource(R.mipmap.season);
				break;
			case "Characters":
				holder.titlePic.setBackgroundResource(R.mipmap.character);
				break;
			case "Toy Unboxing":
				holder.titlePic.setBackgroundResource(R.mipmap.toy);
				break;
			case "Food":
				holder.titlePic.setBackgroundResource(R.mipmap.food);
				break;
			case "Superheroes":
				holder.titlePic.setBackgroundResource(R.mipmap.superhero);
				break;
			case "Opposites":
				holder.titlePic.setBackgroundResource(R.mipmap.opposite);
				break;
			case "Morals":
				holder.titlePic.setBackgroundResource(R.mipmap.moral);
				break;
			case "Phonics":
				holder.titlePic.setBackgroundResource(R.mipmap.abc);
				break;
			case "Comedy":
				holder.titlePic.setBackgroundResource(R.mipmap.comedy);
				break;
			case "Colors":
				holder.titlePic.setBackgroundResource(R.mipmap.color);
				break;
			case "Stories":
				holder.titlePic.setBackgroundResource(R.mipmap.story);
				break;
			case "Animals":
				holder.titlePic.setBackgroundResource(R.mipmap.animal);
				break;
		}

		// The listener is replaced on each bind and captures this position's model, so a recycled
		// holder opens the item it currently shows.
		holder.main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read on each tap, so a changed setting takes effect without rebuilding the
				// adapter; a missing key yields the empty string.
				voiceType = Constants.getPrefs(context).getString("voice_type", "");

				// The spoken name plays only while voice_type is empty, for example when it is
				// unset. Any stored value skips the sound, but the animation and navigation still
				// run.
				if (voiceType.equals("")) {
					switch (model.name) {
						case "Numbers":
							playMedia(R.raw.female_numbers);
							break;
						case "Animals":
							playMedia(R.raw.female_animals);
							break;
						case "Characters":
							playMedia(R.raw.female_characters);
							break;
						case "Shapes":
							playMedia(R.raw.female_shapes);
							break;
						case "Toy Unboxing":
							playMedia(R.raw.female_toy_unboxing);
							break;
						case "Colors":
							playMedia(R.raw.female_colors);
							break;
						case "Rhymes":
							playMedia(R.raw.female_rhymes);
							break;
						case "Craft":
							playMedia(R.raw.female_art_craft);
							break;
						case "Superheroes":
							playMedia(R.raw.female_superheroes);
							break;
						case "Seasons":
							playMedia(R.raw.female_season_festivals);
							break;
						case "Phonics":
							playMedia(R.raw.female_abc_phonics);
							break;
						case "Food":
							playMedia(R.raw.female_food);
							break;
						case "Spooky":
							playMedia(R.raw.female_spooky);
							break;
						case "Comedy":
							playMedia(R.raw.female_kids_comedy);
							break;
						case "Opposites":
							playMedia(R.raw.female_opposites);
							break;
						case "Morals":
							playMedia(R.raw.female_morals_manners);
							break;
						case "Stories":
							playMedia(R.raw.female_stories);
							break;
						case "Vehicles":
							playMedia(R.raw.female_vehicles);
							break;
					}
				}
				// Navigation waits for the 800 ms animation to finish, so the cell visibly bounces
				// before the next screen opens, while the sound plays alongside it; repeat(0) runs
				// it once.
				YoYo.with(Techniques.Tada).duration(800).repeat(0).interpolate(new AccelerateDecelerateInterpolator())
						.withListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animation) {

							}

							@Override
							public void onAnimationEnd(Animator animation) {
								Constants.getAnalytics(context, model.name, "category_views");
								Intent intent = new Intent(context, CategoryDataActivity.class);
								// SINGLE_TOP reuses CategoryDataActivity if it is already on top
								// instead of stacking a second copy.
								intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								intent.putExtra("category_name", model.name);
								intent.putExtra("category_id", model.category_id);
								context.startActivity(intent);
							}

							@Override
							public void onAnimationCancel(Animator animation) {
							}

							@Override
							public void onAnimationRepeat(Animator animation) {
							}

						}).playOn(holder.itemView);
			}
		});
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	// INNER CLASS FOR VIEW
	class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.main)
		RelativeLayout main;

		@BindView(R.id.titlePic)
		ImageView titlePic;

		@BindView(R.id.title)
		TextView title;

		ViewHolder(@NonNull View itemView) {
			super(itemView);
			// ButterKnife.bind locates CategoriesAdapter$ViewHolder_ViewBinding by its name and
			// fills main, titlePic and title through it.
			ButterKnife.bind(this, itemView);
		}
	}
}
