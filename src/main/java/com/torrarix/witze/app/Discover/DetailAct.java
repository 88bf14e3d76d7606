/*
 * Shows one post in a scrolling list and, on request, keeps appending batches of random posts with
 * native ads between them. The starting post comes from the shared STRINGS.postDetail field, and
 * the comments overlay is added when the intent asks for it. Each batch runs the same way:
 * getRandomPosts downloads posts, insertAndControlPosts filters them, and finishLoadingPosts
 * retries until a full batch is counted. addNativeAds then waits for an ad and appends it, and
 * reloadRows and prepareLoadMore refresh the list and re-enable loading. The loading, allowMore
 * and reloadedRows flags keep overlapping batches, scroll triggers and refreshes from running at
 * the same time.
 */
package com.torrarix.witze.app.Discover;

import static com.torrarix.witze.app.APIS.APIS.EXT;
import static com.torrarix.witze.app.APIS.APIS.EXT_POSTS;
import static com.torrarix.witze.app.APIS.APIS.POSTS;
import static com.torrarix.witze.app.APIS.APIS.STRINGS;
import static com.torrarix.witze.app.APIS.APIS.USER_DEFAULTS;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.APIS.ReturnInterfaces;
import com.torrarix.witze.app.Cells.cellPosts;
import com.torrarix.witze.app.Minor.ExoPlayerManager;
import com.torrarix.witze.app.Models.CellsLoading;
import com.torrarix.witze.app.Models.Posts;
import com.torrarix.witze.app.R;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DetailAct extends AppCompatActivity{
    
    //UI
    RecyclerView recyclerView;
    ImageView back_iv;
    TextView title_tv,post_click_for_more_tv;
    public ExoPlayerManager exoPlayerManager;
    
    //VARS
    cellPosts cellPosts;
    /**
     * Backing list of the adapter, mixing Posts, NativeAd and CellsLoading entries; every index
     * used by the scroll listener and the ad logic refers to this list.
     */
    ArrayList<Object>posts=new ArrayList<>();
    /**
     * Every post handed to insertAndControlPosts, whether it was approved or not; a size of 1
     * marks the single-post state in which scrolling does not load more.
     */
    ArrayList<Posts>onlyPosts=new ArrayList<>();
    ArrayList<Posts>firstPost=new ArrayList<>();
    /**
     * Indices in posts appended during the current batch; cleared by prepareLoadMore once the
     * batch is done.
     */
    List<Integer>postsPositionsToReload=new ArrayList<>();
    /**
     * Counts the 250 ms waits for a native ad in addNativeAds.
     */
    int retries=0;
    /**
     * Approved posts counted in the current batch; finishLoadingPosts compares it with
     * STRINGS.posts_load_scale.
     */
    int posts_counter=0;
    /**
     * Batch attempts that ended short of a full batch; after more than 15, loading stops with a
     * toast.
     */
    Integer tries=0;
    Handler handler=new Handler();
    Posts post;
    FragmentManager fragmentManager;
    private Boolean loading=false;
    private Boolean allowMore=false;
    private boolean initialLoad=true;
    private boolean reloadedRows=false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        title_tv=findViewById(R.id.navbar_standard_title_tv);
        back_iv=findViewById(R.id.navbar_standard_back_bttn);
        post_click_for_more_tv=findViewById(R.id.post_click_for_more_tv);
        recyclerView=findViewById(R.id.post_recycler_view);
        setRecyclerView();
        getData();
        setupView();
    }
  
    private void getData() {
        if(getIntent()==null){
            finish();
        }else{
            Intent intent=getIntent();
            // A missing cId extra falls back to 0, and a missing ext extra to false, so no
            // comments overlay is shown.
            Integer cId=intent.getIntExtra(STRINGS.cId,0);
            boolean showComments=intent.getBooleanExtra(STRINGS.ext,false);
            post=APIS.STRINGS.postDetail;
            if(post!=null){
                firstPost.add(post);
                // takeFirst true sets posts_counter to 3 afterwards, so the starting post counts
                // as a partial batch, and the retry in finishLoadingPosts fetches only the rest.
                insertAndControlPosts(firstPost,true);
            }
            if(showComments) getBundleData(cId);
        }
    }
    
    
    /*
    BUNDLE TRANSFERS
     */
    private void getBundleData(Integer categoryId) {
        //fragment
        CommentFragment fragment = new CommentFragment();
        // The fragment gets this activity directly instead of looking it up from its host.
        fragment.setCallingActivity(this);
        Bundle commentBundle = new Bundle();
        commentBundle.putInt(STRINGS.cId, categoryId);
        commentBundle.putBoolean(STRINGS.ext,true);
        commentBundle.putInt(STRINGS.tp,2);
        fragment.setArguments(commentBundle);
        // The comments fragment and the fullscreen view read the post from these shared static
        // fields, not from the bundle.
        STRINGS.postFullscreen=post;
        STRINGS.postComment=post;
        // The 100 ms delay lets onCreate finish before the fragment is added;
        // commitAllowingStateLoss avoids an exception if state was already saved by then.
        handler.postDelayed(()->{
            getSupportFragmentManager().beginTransaction().add(R.id.detail_container, fragment).commitAllowingStateLoss();
            FrameLayout detailContainer = findViewById(R.id.detail_container);
            detailContainer.setVisibility(View.VISIBLE);
        },100);
    
    }
    
    
    private void setRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        exoPlayerManager = new ExoPlayerManager(this,null);
        // The first callback removes the given post from the list on the UI thread; indexOf
        // returns -1 when the post is already gone, so a repeated call only refreshes the list.
        cellPosts=new cellPosts(this,posts,post -> {
            runOnUiThread(()-> {
                int index = posts.indexOf(post);
                if (index != -1) {
                    posts.remove(index);
                }
                cellPosts.notifyDataSetChanged();
            });
        },null,null,post->{},false,post->{},null,null,0,()->requestPermissionsIfNeeded());
        recyclerView.setAdapter(cellPosts);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVivisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // The item just above the first visible row has been scrolled past; position 0 is
                // skipped because it has no item above it.
                if(firstVivisibleItemPosition>0&&!posts.isEmpty()){
                    if(posts.get(firstVivisibleItemPosition-1)instanceof Posts){
                        Random random=new Random();
                        // On about half of the scroll stops the score update is skipped.
                        if(random.nextBoolean())return;
                        Posts post=(Posts)posts.get(firstVivisibleItemPosition-1);
                        Map<String,Object>map=EXT_POSTS.convertModelToMap(post);
                        Boolean shouldCount=post.user.prem ;
                        // The post is turned into a map, rescored with the author's prem flag, and
                        // the new score is stored back in poi.
                        post.poi=POSTS.getNewScore(map,post.id,shouldCount,DetailAct.this).longValue();
                    
                    }
                }
                // While only the starting post has been loaded, scrolling never loads more; the
                // button in setupView starts the first batch.
                if(onlyPosts.size()==1)return;
                // Loading starts when the last visible row is within three rows of the end, e.g.
                // row 7 of a 10-item list.
                if(linearLayoutManager.findLastVisibleItemPosition()>=posts.size()-3) {
                    if(!allowMore) return;
                    // Clearing allowMore first stops further scroll events from starting a second
                    // batch; prepareLoadMore sets it again.
                    allowMore=false;
                    getRandomPosts();
                }
    
            }
        });
    }
    
    public void requestPermissionsIfNeeded() {
        // Runtime permission checks only exist from API 23 on; on older versions nothing is
        // requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = permissions();
            List<String> permissionsToRequest = new ArrayList<>();
            for (String permission : permissions) {
                boolean hasPermission = ContextCompat.checkSelfPermission(this, permission)== PackageManager.PERMISSION_GRANTED;
                if (!hasPermission) {
                    permissionsToRequest.add(permission);
                }
            }
            if (!permissionsToRequest.isEmpty()) {
                String[] permissionsArray = permissionsToRequest.toArray(new String[0]);
                boolean shouldShowRationale = shouldShowPermissionRationale(this,permissionsArray);
                if (shouldShowRationale) {
                    for (String permission : permissionsArray) {
                        requestPermissionLauncher.launch(permission);
                    }
                } else {
                    // Each missing permission is launched on its own through the single-permission
                    // contract.
                    for (String permission : permissionsArray) {
                        requestPermissionLauncher.launch(permission);
                    }
                }
            }
        }
    }
    
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (!isGranted) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // A denial after which the system would no longer show a rationale for
                        // POST_NOTIFICATIONS leads to the dialog that links to settings.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                            Log.d("yyyy", ": shouldShowRequestPermissionRationale");
                        } else {
                            showPermissionDeniedDialog();
                        }
                    }
                }
            });
    
    private boolean shouldShowPermissionRationale(Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    return true;
                }
            }
        }
        return false;
    }
    private String[] permissions() {
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
    }
    private void showPermissionDeniedDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permission Denied");
        builder.setMessage("To use this feature, you must grant the required permission.");
        builder.setPositiveButton("Open Settings", (dialog, which) -> {
            dialog.dismiss();
            openAppSettings(this);
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setCancelable(true);
        builder.show();
    }
    
    private void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        // Opens the system details screen for this package, where the user can grant the
        // permission by hand.
        context.startActivity(intent);
    }
    
    private void setupView() {
        // Shared static reference so other code can reach this activity.
        STRINGS.detail_Activity=this;
        fragmentManager=getSupportFragmentManager();
        post_click_for_more_tv.setOnClickListener(v->{
            post_click_for_more_tv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bttn_anim));
            // The button starts the first batch and then hides, since the scroll listener takes
            // over once more than one post is loaded.
            getRandomPosts();
            EXT.logFirebaseEvent(this,"detail_load_more");
            post_click_for_more_tv.setVisibility(View.GONE);
        });
        back_iv.setOnClickListener(v->{
            finish();
        });
    }
    
    
    
    private void getRandomPosts(){
        boolean deviceHasInternet=EXT.checkInternetConnection(this);
        if(!deviceHasInternet){
            // Without a connection, allowMore is restored if no batch is running, so the next
            // scroll near the end tries again.
            if(!loading) allowMore=true;
            return;
        }
        if(loading) return;
        loading=true;
        int amount=STRINGS.posts_load_scale;
        // Only the posts still missing from the batch are requested, e.g. a scale of 5 with 3
        // counted asks for 2; at least 1 is always requested.
        if(posts_counter!=0) amount-=posts_counter;
        if (amount<1) amount=1;
        POSTS.getRandomPosts(this,false,amount,dl_onlyPosts->{
            insertAndControlPosts(dl_onlyPosts,false);
        });
    }
    
    public void insertAndControlPosts(ArrayList<Posts> posts, Boolean takeFirst) {
        // Iterates over a copy so the caller's list is not read while this class appends to its
        // own lists.
        ArrayList<Posts> tempPosts=new ArrayList<>(posts);
        for(Posts post:tempPosts){
            boolean postApproved= EXT_POSTS.checkIfPostCanBeShown(post,this,false);
            if(postApproved){
                this.posts.add(post);
                posts_counter++;
                postsPositionsToReload.add(this.posts.size()-1);
            }
            onlyPosts.add(post);
        }
        if(takeFirst){
            // For the starting post the counter is forced to 3, however many were approved.
            posts_counter=3;
        }
        finishLoadingPosts();
    }

    private void finishLoadingPosts() {
        // Clamping lets a batch that returned more approved posts than the scale still count as
        // complete.
        if(posts_counter>STRINGS.posts_load_scale){
            posts_counter=STRINGS.posts_load_scale;
        }
        if(posts_counter==STRINGS.posts_load_scale){
            addNativeAds();
            tries=0;
            EXT.logFirebaseEvent(this,"randomPosts");
        }else{
            tries++;
            if(tries>15){
                Toast.makeText(this, "Probier mal eine andere Kategorie, hier scheint es nicht weiter zu gehen", Toast.LENGTH_LONG).show();
                return;
            }
            // loading is cleared just before the retry because getRandomPosts returns at once
            // while it is set.
            handler.postDelayed(()->{
                loading=false;
                getRandomPosts();
            },100);
        }
    }

    private void addNativeAds() {
        runOnUiThread(()-> {
            // Any counter above 3 is reduced to 3 here; prepareLoadMore later resets it to 0 for
            // the next batch.
            if(posts_counter>3) posts_counter=3;

            boolean user_is_premium=USER_DEFAULTS.getBool(STRINGS.prm,this);
            NativeAd nativeAd=null;
            if(!APIS.ADMOB_ADS.nativeAds.isEmpty()){
                nativeAd=APIS.ADMOB_ADS.nativeAds.get(0);
            }
            if(STRINGS.isTesting||user_is_premium) {
                reloadRows(false);
                if(user_is_premium) EXT.logFirebaseEvent(this,"native_ads_prem");
            }
            else {
                // Waits up to 30 times for the first ad when no post was ever inserted, otherwise
                // 10 times, each 250 ms apart.
                int needed_retries=onlyPosts.isEmpty()?30:10;
                if(nativeAd==null&&retries<needed_retries){
                    APIS.ADMOB_ADS.prepareAds(this);
                    retries++;
                    handler.postDelayed(this::addNativeAds,250);
                    // On the first wait the rows are shown at once with skipLoadMore true, so
                    // posts appear before the ad does but the next batch is not yet enabled.
                    if(retries==1) reloadRows(true);
                    return;
                }
                if(this.posts.size()>20) EXT.requestAppRating(this);
                if(!this.posts.isEmpty()){
                    // An ad is appended only directly after a post, so two ads or an ad after a
                    // loading cell never follow each other; the used ad is removed from the shared
                    // queue and a new one is prepared.
                    if(this.posts.get(this.posts.size()-1)instanceof Posts&&nativeAd!=null){
                        this.posts.add(nativeAd);
                        postsPositionsToReload.add(this.posts.size()-1);
                        APIS.ADMOB_ADS.nativeAds.remove(0);
                        APIS.ADMOB_ADS.prepareAds(this);
                    }
                }
                reloadRows(false);
            }
        });
    }
    
    public void reloadRows(Boolean skipLoadMore) {
        // reloadedRows lets the list refresh only once per batch, even when reloadRows is called
        // both during the ad wait and after it; prepareLoadMore clears it.
        if(!reloadedRows){
            if(!postsPositionsToReload.isEmpty()){
                reloadedRows=true;
                sortListInAscendingOrder();
                // Posted to the handler so the loading cells are removed and the adapter is told
                // in one main-thread step.
                handler.post(() -> {
                    removeLastCellsLoading();
                    cellPosts.notifyDataSetChanged();
                });
            }
        }
        if(!skipLoadMore) prepareLoadMore();
    }
    private void prepareLoadMore() {
        if(initialLoad){
            // On the first completed load with more than the starting post, the list scrolls after
            // 500 ms so position 2 is at the top.
            if(onlyPosts.size()>1){
                handler.postDelayed(()->{
                    initialLoad=false;
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(2,0);
                },500);
            }
        }
        // After 1 s the batch state is reset and scrolling may start the next batch; a loading
        // cell is added at the end unless only the starting post exists.
        handler.postDelayed(()->{
            posts_counter=0;
            postsPositionsToReload.clear();
            loading = false;
            allowMore=true;
            reloadedRows=false;
            if(onlyPosts.size()!=1){
                showLoadingList();
            }
        },1000);
    }
    
    private void sortListInAscendingOrder() {
        Collections.sort(postsPositionsToReload);
    }
    
    private void showLoadingList() {
        if(!posts.isEmpty()){
            // Keeps a single loading cell at the end when this is reached more than once.
            if(posts.get(posts.size()-1).getClass().equals(CellsLoading.class)) return;
        }
        posts.add(new CellsLoading(this));
        cellPosts.notifyDataSetChanged();
    }
    private void removeLastCellsLoading() {
        int limit = 8;
        int startIndex = Math.max(0, posts.size() - limit); // Calculate the start index based on the limit
    
        // Only the last eight entries are searched; walking backwards keeps the indices not yet
        // visited valid after each removal.
        for (int i = posts.size() - 1; i >= startIndex; i--) {
            if (posts.get(i).getClass().equals(CellsLoading.class)) {
                posts.remove(i);
            }
        }
    }
    
    @Override
    public void onBackPressed() {
        // A fragment in detail_container gets the back press first and may consume it through
        // IOnBackPressed.
        Fragment fragmentFullscreen = getSupportFragmentManager().findFragmentById(R.id.detail_container);
        if (fragmentFullscreen instanceof ReturnInterfaces.IOnBackPressed) {
            if (((ReturnInterfaces.IOnBackPressed) fragmentFullscreen).onBackPressed()) {
                return;
            }
        }
        if (fragmentFullscreen instanceof GifFragment) {
            // A GIF picker is removed but the container stays visible; any other fragment is
            // removed and the container is hidden, and with no fragment the activity closes.
            getSupportFragmentManager().beginTransaction().remove(fragmentFullscreen).commitAllowingStateLoss();
        } else if (fragmentFullscreen != null) {
            getSupportFragmentManager().beginTransaction().remove(fragmentFullscreen).commitAllowingStateLoss();
            FrameLayout frameLayout = findViewById(R.id.detail_container);
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        } else {
            finish();
        }
    }
    
    
}
