package com.torrarix.witze.app.APIS;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torrarix.witze.app.HelperClasses.MiniHelper.FavoriteCounterManager;
import com.torrarix.witze.app.HelperClasses.MiniHelper.MediaLoader;
import com.torrarix.witze.app.Models.Posts;
import com.torrarix.witze.app.R;
import com.torrarix.witze.app.SignUp.SignInActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class PostsApi {

	// get separate post from post id
	public void getPost(Context context, Integer post_id, ReturnInterfaces.returnPost returnSinglePost, ReturnInterfaces.onErrorCase errorCase) {

		// retrieve current user id

		Integer currentUser = APIS.USER_DEFAULTS.getInt("currentUser", context);

		// fetches a post with a given post id

		Task<DataSnapshot> singleQuery = APIS.REFERENCES.databaseSpecificPost(post_id).get();

		// Error code 0 covers both a failed read and a missing or unreadable post. Callers treat
		// it as a sign to delete references to this post.
		singleQuery.addOnSuccessListener(snapshot -> {

			Posts updated_post = APIS.EXT_POSTS.transformPost(snapshot, context);

			if (updated_post == null || snapshot.getValue() == null || updated_post.uid == null) {
				errorCase.onErrorCase(0);
				return;
			}

			// get the author of the post

			APIS.USERS.getUser(context, updated_post.uid, user -> {

				updated_post.user = user;

				updated_post.hid = APIS.EXT_POSTS.checkIfPostShouldBeLocked(updated_post, context);

				// check if the current user filtered that post
				updated_post.filtered = APIS.EXT_POSTS.isPostFiltered(updated_post, currentUser, context);

				// Entering once before the branch ensures notify fires exactly once, whether the
				// media loader leaves the group or the else branch does.
				IosDispatchGroup groupQ = new IosDispatchGroup();
				groupQ.enter();

				if (updated_post.url != null || updated_post.vUrl != null) {
					MediaLoader.loadMediaWithRetryAndDispatch(context, updated_post, groupQ);
				} else groupQ.leave();

				groupQ.notify(() -> returnSinglePost.returnPost(updated_post));

			}, errorCase);

		}).addOnFailureListener(e -> errorCase.onErrorCase(0));// handle failure

	}

	// same method as getPost but with given post object called from further up in a method

	public void getUserAndPost(Context context, Posts post, ReturnInterfaces.returnPost returnPost, ReturnInterfaces.onErrorCase errorCase) {

		Integer currentUser = APIS.USER_DEFAULTS.getInt("currentUser", context);

		APIS.USERS.getUser(context, post.uid, user -> {

			post.user = user;

			// check if the post should be locked

			post.hid = APIS.EXT_POSTS.checkIfPostShouldBeLocked(post, context);

			post.filtered = APIS.EXT_POSTS.isPostFiltered(post, currentUser, context);

			// load media before returning the post

			IosDispatchGroup groupQ = new IosDispatchGroup();
			groupQ.enter();

			if (post.url != null || post.vUrl != null)
				MediaLoader.loadMediaWithRetryAndDispatch(context, post, groupQ);
			else groupQ.leave();

			groupQ.notify(() -> returnPost.returnPost(post));

		}, errorCase);
	}

	// get joke of the day

	public void getBestJoke(Activity context, Integer key, ReturnInterfaces.returnPostArray returnQ) {

		Query bestJokeQuery = APIS.REFERENCES.refPostsRoot.child("Witz des Tages").orderByKey();

		// Key "0" loads just the latest joke. Any other key pages backward through the keys before
		// it.
		if (!key.toString().equals("0")) bestJokeQuery = bestJokeQuery.endBefore(key.toString()).limitToLast(APIS.STRINGS.posts_load_scale);
		else bestJokeQuery = bestJokeQuery.limitToLast(1);

		bestJokeQuery.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {

				// wait for all posts before returning
				IosDispatchGroup group = new IosDispatchGroup();

				ArrayList<Posts> returnPostArrayMethod = new ArrayList<>();

				for (DataSnapshot post_data : snapshot.getChildren()) {

					// every post you iterate add +1 to group

					group.enter();

					// load post with its user

					getPost(context, Integer.valueOf(post_data.getKey()), posts -> {

						returnPostArrayMethod.add(posts);

						group.leave();
					}, errorCode -> group.leave());

				}

				// notify when every post has got its user avatar and is added to local posts array

				group.notify(() -> {

					// Posts arrive in any order from the parallel loads, so they are sorted by id,
					// newest first.
					Collections.sort(returnPostArrayMethod, (s1, s2) -> s2.id.compareTo(s1.id));

					returnQ.returnPostList(returnPostArrayMethod);

				});
			}

			@Override
			public void onCancelled(DatabaseError error) {
			}
		});

	}

	// get random posts

	public void getRandomPosts(Activity context, boolean subsequentLoads, int limit, ReturnInterfaces.returnPostArray returnPostArray) {

		// get amount of posts in app

		Integer app_posts_amount = APIS.USER_DEFAULTS.getInt("Posts", context);

		// range for the random starting key

		int random_bottom_limit = (subsequentLoads) ? app_posts_amount - 20000 : 4;
		// Ranges for the random start key. For example, with 50000 posts a later load picks from
		// 30000 to 49600, and a first load picks from 4 to 50300.
		int random_top_limit = (subsequentLoads) ? app_posts_amount - 400 : app_posts_amount + 300;


		// generate a random number between bottom and top limit

		int random_post = APIS.EXT.generateRandomNumber(random_bottom_limit, random_top_limit);

		// Takes the `limit` posts whose keys come just before the random key, so a key near the
		// lower end can return fewer posts.
		Query getRandomPostsQuery = APIS.REFERENCES.refPostsRoot.child("Neu_DE").orderByKey().endBefore(Integer.toString(random_post)).limitToLast(limit);

		// generic request: get posts

		getRandomPostsQuery.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {

				ArrayList<Posts> postListAchie = new ArrayList<>();

				// wait for all posts before returning
				IosDispatchGroup group = new IosDispatchGroup();

				// algo to iterates over posts

				for (DataSnapshot postSnapshot : snapshot.getChildren()) {

					// every post you iterate add +1 to group

					group.enter();

					// get user from post

					Posts post = APIS.EXT_POSTS.transformPost(postSnapshot, context);

					// Each enter needs a matching leave, otherwise notify would never fire.
					// Skipped and failed posts leave too.
					if (post == null) {
						// skip posts that could not be read
						group.leave();
						continue;
					}

					getUserAndPost(context, post, posts -> {
						postListAchie.add(posts);
						group.leave();
					}, errorCode -> group.leave());

				}

				// notify when every post has got its user avatar and is added to local posts array

				group.notify(() -> returnPostArray.returnPostList(postListAchie));

			}

			@Override
			public void onCancelled(DatabaseError error) {
			}
		});

	}

	/**
	 * Updates the post's smile list, share count and score in one database transaction, then
	 * returns the post as rebuilt from the committed data. Logged-out users can only raise the
	 * share count; every other logged-out call returns without a callback.
	 */
	public void updatePostSmiles(Boolean onShare, Boolean onSwipe, Context context, Posts post, ReturnInterfaces.returnPost returnLike, ReturnInterfaces.onError errorCallback) {

		// retrieve current user id

		Integer currentUser = APIS.USER_DEFAULTS.getInt("currentUser", context);

		// not logged in: only count the share (not when swiped)

		if (currentUser == 0 && !onSwipe && onShare) {
			// just increase the share count by 1
			APIS.REFERENCES.databaseSpecificPost(post.id).child("sha").setValue(ServerValue.increment(1L));
			// The share count may be missing locally, so it starts from 0 before the local copy is
			// raised by one to match the server increment.
			post.sha = (post.sha == null) ? 0 : post.sha;
			post.sha++;
			returnLike.returnPost(post);
			return;
		}

		// now check if still not logged in (returned after executed top cases)

		if (currentUser == 0) return;

		// A post shared again in the same session is returned unchanged, so the share count and
		// share rewards are applied only once per session.
		if (APIS.STRINGS.sharedPostsInSession.contains(post.id) && onShare) {
			returnLike.returnPost(post);
			return;
		}

		// now add to session if shared post

		if (onShare)
			APIS.STRINGS.sharedPostsInSession.add(post.id);

		// get single post from base (with given id)

		APIS.REFERENCES.databaseSpecificPost(post.id).runTransaction(new Transaction.Handler() {

			// doTransaction can run several times, so effects outside the post are noted here
			// and applied once in onComplete after the commit.
			private boolean pendingUnsmile;
			private boolean pendingSmile;
			private boolean pendingShareCounter;
			private boolean pendingLog;
			private Integer pendingPoints;

			@Override
			public Transaction.Result doTransaction(MutableData mutableData) {

				pendingUnsmile = false;
				pendingSmile = false;
				pendingShareCounter = false;
				pendingLog = false;
				pendingPoints = null;

				Map<String, Object> updatedPostValues = new HashMap<>();

				// retrieve snapshot into nice map model

				for (MutableData data : mutableData.getChildren())
					updatedPostValues.put(data.getKey(), data.getValue());

				// An empty node means no post data is available for this transaction, so it is
				// committed unchanged and nothing is written.
				if (updatedPostValues.isEmpty())
					return Transaction.success(mutableData);

				Map<String, Object> smileList = (Map<String, Object>) updatedPostValues.get("smil");

				if (smileList == null) smileList = new HashMap<>();

				Number currentBonus = (Number) updatedPostValues.get("bns");

				Number currentShare = (Number) updatedPostValues.get("sha");

				// This is read before smileList is changed, so on a share it still holds the
				// smilers from before this transaction.
				Map<String, Object> oldSmilers = new HashMap<>(smileList);

				// here we got the smi points to apply for the smiling user (check if premium->getBool)

				int[] countSmilePost = {0};

				// calculate category from integer

				int current_category = APIS.EXT_POSTS.translateCategoryFromShortToInteger(updatedPostValues).intValue();

				String category = APIS.EXT_POSTS.integerTranslatedToCategory(current_category);

				String selectedMoodOld = APIS.EXT_POSTS.categoryToShortForm(category);

				// if smiled by user already (and not shared)

				if (smileList.containsKey(currentUser.toString())) {

					// A share by a user who has already smiled leaves the smile in place; only a
					// plain tap removes it.
					if (!onShare) {

						// remove current user from smiles list

						smileList.remove(currentUser.toString());

						// subtract the points given for the smile

						if (!post.uid.equals(currentUser)) {

							// Removing a smile reverses the points it gave: 2 for premium users
							// and 1 otherwise. Nothing is reversed on the user's own post.
							countSmilePost[0] = APIS.USER_DEFAULTS.getBool("prm", context) ? -2 : -1;

							// decrease the smile count of the notification

							pendingUnsmile = true;
						}
					}
				}
				// if not smiled yet: store age of current user in the post

				else {

					// The smiler's age is stored as the map value, keyed by the user id string.
					smileList.put(currentUser.toString(), APIS.USER_DEFAULTS.getInt("age", context));

					// statistics, category counter and smile notification follow in onComplete
					pendingSmile = true;

					// give points

					countSmilePost[0] = APIS.USER_DEFAULTS.getBool("prm", context) ? 2 : 1;

				}

				// A swipe doubles only positive points. For example, a premium smile goes from 2
				// to 4, while a removal of -1 or -2 stays as it is.
				if (onSwipe && countSmilePost[0] > 0)
					countSmilePost[0] = countSmilePost[0] * 2;

				// log firebase if smile added
				pendingLog = true;

				// add points to current user unless swiped or own post

				if (!onSwipe && !Objects.equals(post.uid, currentUser))
					pendingPoints = countSmilePost[0];

				if (onShare) {
					if (currentShare == null)
						currentShare = 0;

					// The sharer is added to the share list only when the post already has smilers
					// and the sharer is not one of them.
					if (oldSmilers.size() != 0 && !oldSmilers.containsKey(currentUser.toString())) {
						oldSmilers.put(currentUser.toString(), APIS.USER_DEFAULTS.getInt("age", context));
						pendingShareCounter = true;
					}
					updatedPostValues.put("shrs", oldSmilers);
					// The share count is rebuilt from the transaction data rather than the local
					// post, so concurrent shares are not lost.
					updatedPostValues.put("sha", currentShare.intValue() + 1);
				}

				if (currentBonus != null && currentBonus.intValue() != 0)
					updatedPostValues.put("bns", currentBonus);

				updatedPostValues.put("smil", smileList);

				// The per-mood smile count is always set to the size of the smile list, so it
				// cannot drift from the list itself.
				updatedPostValues.put("smi" + selectedMoodOld, smileList.size());

				// The score must be computed after the smile, share and bonus values are placed in
				// the map, because getNewScore reads them from it.
				Integer newPoi = getNewScore(updatedPostValues, post.id, post.user.prem, context);

				updatedPostValues.put("poi", newPoi);
				// The overall score and the per-mood score are always written with the same value.
				updatedPostValues.put("poi" + selectedMoodOld, newPoi);

				mutableData.setValue(updatedPostValues);

				return Transaction.success(mutableData);

			}

			// after transaction is complete run:

			@Override
			public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {

				// here we got the applied changes updated into a new post object

				Posts postX = APIS.EXT_POSTS.transformPost(dataSnapshot, context);

				if (databaseError == null && b) {
					if (pendingUnsmile)
						APIS.REFERENCES.databaseNotifications(post.uid).child(String.valueOf(post.id)).child("smi").setValue(ServerValue.increment(-1L));

					if (pendingSmile) {
						// update statistics
						APIS.STATISTIK.updateSmilesOnDatabase(post.user.uid);

						FavoriteCounterManager.increaseFavoriteCategoryCounter(APIS.EXT_POSTS.integerTranslatedToCategory(post.cat.intValue()), context, post.user, 3);

						// send smile notification
						// only if the current user is not the author

						if (!post.uid.equals(currentUser)) {
							Handler handlerSmile = new Handler(Looper.getMainLooper());
							// The smile notification is posted to the main looper 200 ms later.
							handlerSmile.postDelayed(() -> APIS.UPLOAD.sendNotification(context, true, post.id, null, "smile_Post", post.uid, null, post, null, null), 200);
						}
					}

					if (pendingShareCounter)
						FavoriteCounterManager.increaseFavoriteCategoryCounter(APIS.EXT_POSTS.integerTranslatedToCategory(post.cat.intValue()), context, post.user, 2);

					if (pendingLog)
						APIS.EXT.logFirebaseEvent(context, "smiled");

					if (pendingPoints != null)
						APIS.STATISTIK.updatePointsCurrentUser(context, pendingPoints);
				}

				// A missing id means the post could not be rebuilt, for example after it was
				// deleted, so the error callback runs instead.
				if (postX != null && postX.id != null) {
					postX.user = post.user;
					returnLike.returnPost(postX);
				} else errorCallback.onError();

			}
		});
	}

	/**
	 * Toggles the current user in the post's save list, mirrors the change under the user's
	 * favorites, and recomputes the score inside a transaction.
	 */
	public void updatePostFavorites(Context context, Posts post, ReturnInterfaces.returnPost returnPost, ReturnInterfaces.onError errorCallback) {

		// retrieve current user id
		Integer currentUser = APIS.USER_DEFAULTS.getInt("currentUser", context);

		// not signed in: nothing to do

		if (currentUser == 0) return;

		// get single post from base (with given id)

		APIS.REFERENCES.databaseSpecificPost(post.id).runTransaction(new Transaction.Handler() {

			// doTransaction can run several times, so a new favorite is noted here and its
			// entry and counters are written once in onComplete after the commit.
			private boolean pendingSave;

			@Override
			public Transaction.Result doTransaction(MutableData mutableData) {

				pendingSave = false;

				Map<String, Object> updatedPostValues = new HashMap<>();

				// retrieve snapshot into nice map model

				for (MutableData data : mutableData.getChildren())
					updatedPostValues.put(data.getKey(), data.getValue());

				if (updatedPostValues.isEmpty())
					return Transaction.success(mutableData);

				// calculate category from integer

				int current_category = APIS.EXT_POSTS.translateCategoryFromShortToInteger(updatedPostValues).intValue();

				String category = APIS.EXT_POSTS.integerTranslatedToCategory(current_category);

				String selectedMoodOld = APIS.EXT_POSTS.categoryToShortForm(category);

				Map<String, Object> saves = (Map<String, Object>) updatedPostValues.get("save");

				if (saves == null) saves = new HashMap<>();

				// if saved by user already

				if (saves.containsKey(currentUser.toString())) {

					// remove current user from saves array

					saves.remove(currentUser.toString());

					// Unsaving also removes the entry from the user's own favorites list, so both
					// lists stay in step.
					APIS.REFERENCES.refsFavo.child(String.valueOf(currentUser)).child(String.valueOf(post.id)).removeValue();

				} else {

					// The favorite counter is raised by one and stored in the favorite's "tm"
					// field. getPostsFromUser sorts favorites by this field.
					saves.put(currentUser.toString(), APIS.USER_DEFAULTS.getInt("age", context));

					pendingSave = true;
				}

				// update the current list

				updatedPostValues.put("save", saves);

				Integer newPoi = getNewScore(updatedPostValues, post.id, post.user.prem, context);

				updatedPostValues.put("poi", newPoi);
				updatedPostValues.put("poi" + selectedMoodOld, newPoi);

				mutableData.setValue(updatedPostValues);

				return Transaction.success(mutableData);

			}

			// after transaction is complete run:

			@Override
			public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {

				// here we got the applied changes updated into a new post object

				Posts postX = APIS.EXT_POSTS.transformPost(dataSnapshot, context);

				if (databaseError == null && b && pendingSave) {
					// get current favorite count
					Integer favo_count = APIS.USER_DEFAULTS.getInt(APIS.STRINGS.favoritesCounter, context) + 1;

					Map<String, Object> currentFaveDate = new HashMap<>();
					currentFaveDate.put("tm", favo_count);

					FavoriteCounterManager.increaseFavoriteCategoryCounter(APIS.EXT_POSTS.integerTranslatedToCategory(post.cat.intValue()), context, post.user, 5);

					APIS.REFERENCES.refsFavo.child(String.valueOf(currentUser)).child(String.valueOf(post.id)).setValue(currentFaveDate);

					// update favo count value

					APIS.USER_DEFAULTS.setInt(APIS.STRINGS.favoritesCounter, favo_count, context);
				}

				if (postX != null && postX.id != null) {
					postX.user = post.user;
					returnPost.returnPost(postX);
				} else errorCallback.onError();

			}
		});
	}

	// filter post with server updated array

	public void filterPost(Context context, Posts post, ReturnInterfaces.onSuccess removeItemFromList) {

		// retrieve current user id
		Integer currentUser = APIS.USER_DEFAULTS.getInt("currentUser", context);

		// Without an account the filter is kept only on this device, as a preference keyed by the
		// post id.
		if (currentUser == 0) {
			// filter by shared preferences
			APIS.USER_DEFAULTS.setBool(post.id.toString(), true, context);
			removeItemFromList.onSuccess();
			return;
		}

		// add new filter to filter array

		APIS.REFERENCES.databaseSpecificPost(post.id).child("filt").child(currentUser.toString()).setValue(1, (error, ref) -> removeItemFromList.onSuccess());

	}

	public void boostPost(Context context, Posts post, ReturnInterfaces.onSuccess onSuccess) {

		// retrieve current user id
		Integer currentUser = APIS.USER_DEFAULTS.getInt("currentUser", context);

		// Without an account no boost is spent. The dialog offers either to continue or to open
		// sign-in.
		if (currentUser == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(context.getString(R.string.no_account_found));
			builder.setMessage(context.getString(R.string.beneftis_of_account));
			builder.setIcon(R.drawable.app_icon_rounded);
			builder.setPositiveButton(context.getString(R.string.continue_without_acc), (dialog, which) -> {
			});
			builder.setNegativeButton(context.getString(R.string.create_account_now), (dialog, which) -> {
				Intent i = new Intent(context, (SignInActivity.class));
				context.startActivity(i);
			});
			builder.create().show();
		} else {

			Integer boosts_left = APIS.USER_DEFAULTS.getInt("boosts", context);

			// check if current user has boosts left, else return

			if (boosts_left > 0) {

				// decrease by one

				Integer boosts_left_new = boosts_left - 1;

				// The local count is lowered before the server write, so the toast below shows the
				// new number straight away.
				APIS.USER_DEFAULTS.setInt("boosts", boosts_left_new, context);

				// decrease boosts on the server

				APIS.REFERENCES.databaseSpecificUser(currentUser).child("boosts").setValue(ServerValue.increment(-1L));

				int boosts_extra = APIS.STRINGS.boostPostsExtra;

				// get right category

				int current_category = post.cat.intValue();

				String category = APIS.EXT_POSTS.integerTranslatedToCategory(current_category);

				String selectedMoodOld = APIS.EXT_POSTS.categoryToShortForm(category);

				FavoriteCounterManager.increaseFavoriteCategoryCounter(APIS.EXT_POSTS.integerTranslatedToCategory(post.cat.intValue()), context, post.user, 10);


				// Bonus, overall score and per-mood score all grow by the same amount, so they
				// stay consistent with what getNewScore would add.
				APIS.REFERENCES.databaseSpecificPost(post.id).child("bns").setValue(ServerValue.increment(boosts_extra));

				APIS.REFERENCES.databaseSpecificPost(post.id).child("poi").setValue(ServerValue.increment(boosts_extra));

				APIS.REFERENCES.databaseSpecificPost(post.id).child("poi" + selectedMoodOld).setValue(ServerValue.increment(boosts_extra));

				// Boosting your own post sends no notification.
				if (!Objects.equals(currentUser, post.user.uid))
					APIS.UPLOAD.sendNotification(context, null, post.id, null, "boostedPost", post.user.uid, null, post, null, null);

				Toast.makeText(context, MessageFormat.format("Beitrag geboosted. {0} Boosts heute übrig.", boosts_left_new), Toast.LENGTH_LONG).show();
				onSuccess.onSuccess();

			} else {

				String message;

				if (!APIS.USER_DEFAULTS.getBool("prm", context)) {

					message = "Du hast alle deine Boosts für heute aufgebraucht. Mit Premium hast Du mehr Boosts pro Tag!";

				} else {
					message = "Du hast alle deine Boosts für heute aufgebraucht";
				}

				new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE).setTitleText(message).show();
			}
		}
	}


	// get new post score after each like

	public Integer getNewScore(Map<String, Object> updatedPostValues, Integer post_id, Boolean is_premium, Context context) {

		// post values are preset with the new smile/unsmile, so the score is computed from them

		String categoryShortName = APIS.EXT_POSTS.returnCategoryShortForm(updatedPostValues);

		// get old values to compute the new credit

		Number lastSmileTime = (Long) updatedPostValues.get("tm" + categoryShortName);
		Number faves = (Number) updatedPostValues.get("favs");
		if (faves == null) faves = 0;
		Number comments = (Number) updatedPostValues.get("com");

		if (comments == null) comments = 0;

		Number sha = (Number) updatedPostValues.get("sha");

		if (sha == null) sha = 0;

		Number ext = (Number) updatedPostValues.get("ext");

		if (ext == null) ext = 0;

		Number smi = (Number) updatedPostValues.get("smi" + categoryShortName);

		Number bonus = (Number) updatedPostValues.get("bns");
		if (bonus == null) bonus = 0;

		Map<String, Long> smiledBy = (Map<String, Long>) updatedPostValues.get("smil");
		if (smiledBy == null) smiledBy = new HashMap<>();

		Number oldScore = (Number) updatedPostValues.get("poi" + categoryShortName);
		if (oldScore == null) oldScore = APIS.STRINGS.pointsBasic;

		int sha_pts = sha.intValue() * APIS.STRINGS.pointsShared;

		int faves_pts = faves.intValue() * APIS.STRINGS.pointsFavorites;

		int comments_pts = comments.intValue() * APIS.STRINGS.pointsComments;

		// Time is in seconds so it can be compared with the stored smile timestamp.
		long currentTime = (long) (System.currentTimeMillis() / 1000);

		int smiles_new = ((smi != null) ? smi.intValue() : 0) * APIS.STRINGS.pointsSmiles;

		// Age is counted in 15-minute steps (900 s). For example, 3600 s since the last smile
		// gives 4 steps, each subtracting pointsTimeMedium.
		long time_old = (currentTime - lastSmileTime.longValue()) / 900;

// generate random number

		int random_number = APIS.EXT.generateRandomNumber(0, 3);

		int time_pts = (int) (time_old * APIS.STRINGS.pointsTimeMedium);

		// Any non-null premium flag adds 25 bonus points, even when its value is false.
		if (is_premium != null) bonus = bonus.intValue() + 25;

		// retrieve current user

		Integer currentUser = APIS.USER_DEFAULTS.getInt("currentUser", context);

		int new_score = APIS.STRINGS.pointsBasic + bonus.intValue() + comments_pts + smiles_new - time_pts + faves_pts + sha_pts + random_number + ext.intValue();

		int dif_to_old = oldScore.intValue() - new_score;

		boolean randomCon = new Random().nextBoolean();

		// randomly write the new score back when it differs by more than 275 from the old one

		if ((currentUser == 0 || !smiledBy.containsKey(currentUser.toString())) ? randomCon : false) {

			// The score is written back only when the new score differs from the stored one by
			// more than 275 in either direction. A difference of exactly 275 is not written.
			if (!(new Range<>(-275, 275).contains(dif_to_old))) {

				Map<String, Object> childUpdates = new HashMap<>();

				childUpdates.put("poi", new_score);

				childUpdates.put("poi" + categoryShortName, new_score);

				// push to server

				APIS.REFERENCES.databaseSpecificPost(post_id).updateChildren(childUpdates);
			}
		}
		return new_score;
	}


	// returns posts in reversed order

	public void getPostsInOrder(Context context, Integer lastRetrievedPostId, String order, Integer limit, String category, ReturnInterfaces.returnPostArray onReturnPostArray) {

		String selectedMoodOld = APIS.EXT_POSTS.categoryToShortForm(category);

		String operator = order + selectedMoodOld;

		Query query = APIS.REFERENCES.refPostsRoot.child("Neu_DE").orderByChild(operator);

		// Paging uses endAt with the last id minus 1, so the last retrieved post is not returned
		// again.
		if (lastRetrievedPostId != null && lastRetrievedPostId > 0) query = query.endAt(lastRetrievedPostId - 1, operator).limitToLast(limit);
		else query = query.limitToLast(limit);

		// get all posts

		query.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {

				ArrayList<Posts> returnArray = new ArrayList<>();

				// wait for all posts before returning
				IosDispatchGroup group = new IosDispatchGroup();

				// algo to iterates over posts

				for (DataSnapshot postSnapshot : snapshot.getChildren()) {

					// posts of other categories have no field of this order
					if (!postSnapshot.hasChild(operator)) continue;

					// every post you iterate add +1 to group

					group.enter();

					Posts post = APIS.EXT_POSTS.transformPost(postSnapshot, context);

					if (post == null) {
						// skip posts that could not be read
						group.leave();
						continue;
					}

					getUserAndPost(context, post, posts -> {
						returnArray.add(posts);
						group.leave();
					}, errorCode -> group.leave());

				}

				// notify when every post has got its user avatar and is added to local posts array

				group.notify(() -> {

					// The sort key has to match the order the query used, because the parallel
					// loads return posts unordered.
					if (order.equals("tm")) {
						Collections.sort(returnArray, (s1, s2) -> s2.id.compareTo(s1.id));
					} else if (order.equals("poi")) {
						Collections.sort(returnArray, (s1, s2) -> s2.poi.compareTo(s1.poi));
					} else {
						Collections.sort(returnArray, (s1, s2) -> s2.smi.compareTo(s1.smi));
					}

					onReturnPostArray.returnPostList(returnArray);

				});

			}

			@Override
			public void onCancelled(DatabaseError error) {
			}
		});

	}


	public void getNewestPosts(Context context, int limit, String orderBy, Integer lastRetrievedPostId, ReturnInterfaces.returnPostArray onReturnPostArray) {

		if (limit < 1) limit = 1;

		Query baseQuery;

		Query orderQuery;

		// only order query when is passed in method query

		if (!orderBy.isEmpty()) {
			baseQuery = APIS.REFERENCES.refPostsRoot.child("Neu_DE").orderByChild(orderBy);

			// An id of 0 means the first page. Ordered queries compare against the id as a number,
			// key queries compare against it as a string.
			if (!lastRetrievedPostId.equals(0))
				orderQuery = baseQuery.endBefore(lastRetrievedPostId.intValue()).limitToLast(limit);
			else orderQuery = baseQuery.limitToLast(limit);
		} else {
			baseQuery = APIS.REFERENCES.refPostsRoot.child("Neu_DE").orderByKey();

			if (!lastRetrievedPostId.equals(0))
				orderQuery = baseQuery.endBefore(lastRetrievedPostId.toString()).limitToLast(limit);
			else orderQuery = baseQuery.limitToLast(limit);
		}

		orderQuery.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {

				ArrayList<Posts> returnArray = new ArrayList<>();

				IosDispatchGroup group = new IosDispatchGroup();

				for (DataSnapshot postSnapshot : snapshot.getChildren()) {

					group.enter();

					Posts post = APIS.EXT_POSTS.transformPost(postSnapshot, context);

					if (post != null)
						getUserAndPost(context, post, posts -> {
							returnArray.add(posts);
							group.leave();
						}, errorCode -> group.leave());
					else
						group.leave();
				}

				// notify when every post has got its user avatar and is added to local posts array

				group.notify(() -> {
					if (orderBy.equals("poi")) Collections.sort(returnArray, (s1, s2) -> s2.poi.compareTo(s1.poi));
					else Collections.sort(returnArray, (s1, s2) -> s2.id.compareTo(s1.id));
					onReturnPostArray.returnPostList(returnArray);
				});

			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
			}
		});

	}

	// displays favorites or shared posts depending on caseCheck
	// caseCheck is case sensitive and connected to the database root for favorites or shared posts!

	public void getPostsFromUser(Context context, String caseCheck, Integer startingAfter, Integer limit, Integer currentUser, ReturnInterfaces.returnPostArray onReturnPostArray) {

		Query query = APIS.REFERENCES.refsFeedRoot.child(caseCheck).child(currentUser.toString());

		if (caseCheck.equals("Shared")) {

			Query firebaseSharedQuery = query.orderByKey();

			if (!startingAfter.toString().equals("0")) firebaseSharedQuery = firebaseSharedQuery.endBefore(startingAfter.toString()).limitToLast(limit);
			else firebaseSharedQuery = firebaseSharedQuery.limitToLast(limit);
			query = firebaseSharedQuery;
		} else {

			Query sortedFavoriteQuery = query.orderByChild("tm");
			// remove 1 from last retrieved value

			if (startingAfter != null && startingAfter > 0) sortedFavoriteQuery = sortedFavoriteQuery.endAt(startingAfter - 1, "tm").limitToLast(limit);
			else sortedFavoriteQuery = sortedFavoriteQuery.limitToLast(limit);

			query = sortedFavoriteQuery;

			// separate logg

			APIS.EXT.logFirebaseEvent(context, "load_favs");

		}

		// now run the query

		query.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {

				// create group

				IosDispatchGroup group = new IosDispatchGroup();

				// create post list to collect shared posts over

				ArrayList<Posts> recapPostList = new ArrayList<>();

				for (DataSnapshot smilePostSnapshot : dataSnapshot.getChildren()) {

					group.enter();

					// Feed children are keyed by post id, so the key must parse as an integer.
					Integer postId = Integer.valueOf(smilePostSnapshot.getKey());

					Long timeStampFavo = 0L;

					// Only favorites carry a "tm" time. Shared posts keep 0, so they are sorted by
					// id instead.
					if (caseCheck.equals("Favorite"))
						timeStampFavo = (Long) smilePostSnapshot.child("tm").getValue();

					Long finalTimeStampFavo = timeStampFavo;

					getPost(context, Integer.valueOf(postId.toString()), posts -> {

						posts.lastFaveDate = finalTimeStampFavo.intValue();

						recapPostList.add(posts);

						group.leave();

					}, errorCode -> {
						// Code 0 means the post is gone or unreadable, so its entry is removed
						// from this user list. The group is left in every case.
						if (errorCode == 0) APIS.REFERENCES.refsFeedRoot.child(caseCheck).child(currentUser.toString()).child(postId.toString()).removeValue();
						group.leave();
					});
				}

				group.notify(() -> {
					// finished

					if (caseCheck.equals("Shared")) {
						Collections.sort(recapPostList, (s1, s2) -> s2.id.compareTo(s1.id));
					} else {
						Collections.sort(recapPostList, (s1, s2) -> s2.lastFaveDate.compareTo(s1.lastFaveDate));
					}
					// return the new post list

					onReturnPostArray.returnPostList(recapPostList);
				});
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
			}
		});
	}

	public void getFeedPostsFromUser(Context context, Integer lastPostId, Integer limit, ReturnInterfaces.returnPostArray onReturnPostArray) {

		Integer currentUser = APIS.USER_DEFAULTS.getInt("currentUser", context);

		Query sortedQuery = APIS.REFERENCES.databaseFeedForUser(currentUser).orderByKey();

		if (!lastPostId.toString().equals("0"))
			sortedQuery = sortedQuery.endBefore(lastPostId.toString()).limitToLast(limit);
		else sortedQuery = sortedQuery.limitToLast(limit);

// now run the query

		sortedQuery.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {

				// create group

				IosDispatchGroup group = new IosDispatchGroup();

				// create post list to collect shared posts over

				ArrayList<Posts> recapPostList = new ArrayList<>();

				for (DataSnapshot smilePostSnapshot : dataSnapshot.getChildren()) {

					group.enter();

					Integer postId = Integer.valueOf(smilePostSnapshot.getKey());

					getPost(context, postId, posts -> {

						recapPostList.add(posts);

						group.leave();

					}, errorCode -> {
						// Feed entries for posts that could not be loaded are removed, so they are
						// not fetched again on the next page.
						if (errorCode == 0)
							APIS.REFERENCES.databaseFeedForUser(currentUser).child(String.valueOf(postId)).removeValue();
						group.leave();
					});
				}

				group.notify(() -> {
					// finished

					Collections.sort(recapPostList, (s1, s2) -> s2.id.compareTo(s1.id));

					// return the new post list

					onReturnPostArray.returnPostList(recapPostList);
				});
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
			}
		});
	}

	public void removePost(Context context, Posts post, String cause, ReturnInterfaces.onSuccess onSuccess) {

		// check if user is lock

		if (APIS.USER_DEFAULTS.getBool("lock", context)) {
			Toast.makeText(context, "Dein Account ist zur Zeit eingeschränkt", Toast.LENGTH_SHORT).show();
			return;
		}

		int currentTimeStamp = Math.toIntExact(System.currentTimeMillis() / 1000);

		int currentUserNew = APIS.USER_DEFAULTS.getInt("currentUser", context);

		// Only a signed-in user gets past this point: the author, or, with a cause, a moderator.
		if ((cause == null && currentUserNew != post.uid) || currentUserNew == 0) return;

		// A non-null cause marks a moderator removal. Media is then queued with a time one day
		// later (86400 s) instead of now.
		if (cause != null) {
			// means that a moderator is deleting the post
			APIS.PUSHS.sendPushToUser(context, "Beitrag von " + post.user.nm + " gelöscht!", "Moderator: " + APIS.USER_DEFAULTS.getString("nm", context) + " " + APIS.USER_DEFAULTS.getInt("currentUser", context), String.valueOf(APIS.STRINGS.MainAccount));

			// now add to remove image ref watcher

			if (post.url != null)
				APIS.REFERENCES.refsProblemRoot.child("IMG").child(post.id.toString()).setValue(currentTimeStamp + 86400);

			if (post.vUrl != null)
				APIS.REFERENCES.refsProblemRoot.child("VIDEOS").child(post.id.toString()).setValue(currentTimeStamp + 86400);

			// notify the author with the cause of the removal

			APIS.PUSHS.sharePush(context, "Beitrag entfernt", currentUserNew, post.uid, cause, "removed_Post", null, null);

		} else {
			// now add to remove image ref watcher

			if (post.url != null)
				APIS.REFERENCES.refsProblemRoot.child("IMG").child(post.id.toString()).setValue(currentTimeStamp);

			if (post.vUrl != null)
				APIS.REFERENCES.refsProblemRoot.child("VIDEO").child(post.id.toString()).setValue(currentTimeStamp);

			APIS.PUSHS.sendPushToUser(context, "Beitrag von " + post.user.nm + " gelöscht!", "Gelöscht von: " + APIS.USER_DEFAULTS.getString("nm", context) + " " + APIS.USER_DEFAULTS.getInt("currentUser", context), String.valueOf(APIS.STRINGS.MainAccount));
		}

		// remove from reported posts

		if (post.rep != null && post.rep != 0)
			APIS.REFERENCES.databaseSpecificReportedPost(post.id).removeValue();

		// handle comments if the post has any

		if (post.com != null && post.com > 0) {

			// Loads up to 1000000 comments with the trailing flag set to true. The callback
			// ignores the result.
			APIS.COMMENTS.getCommentsInOrder(context, post, 0L, null, "tm", 1000000, comments -> {
			}, true);

		}

		// remove post now

		APIS.REFERENCES.databaseSpecificPost(post.id).removeValue();

		// remove in shares

		APIS.REFERENCES.databaseSharedForUser(post.uid).child(post.id.toString()).removeValue();

		// Success is reported right after the writes are issued, without waiting for them to
		// complete.
		onSuccess.onSuccess();

	}

}
