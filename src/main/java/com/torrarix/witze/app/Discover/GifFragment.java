/*
 * Lets the user search GIFs, confirm one and pass its identifying path segment to a listener, then
 * closes itself. setCallingActivity must be called before the view is created; otherwise the
 * search box is never wired and no search can start. A submitted query goes to GifNetwork, the
 * results fill a list whose tap opens a share dialog, and sharing calls the listener and removes
 * the fragment. The type argument decides which container the fragment removes itself from.
 */
package com.torrarix.witze.app.Discover;

import static com.torrarix.witze.app.APIS.APIS.STRINGS;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrarix.witze.app.Cells.cellGifs;
import com.torrarix.witze.app.HelperClasses.MiniHelper.GifNetwork;
import com.torrarix.witze.app.Models.Gif;
import com.torrarix.witze.app.R;

import java.util.List;

public class GifFragment extends Fragment{
    
    RecyclerView recyclerView;
    SearchView search_view;
    ImageView fragment_gif_close_iv;
    List<Gif> gifsList;
    cellGifs cellGifs;
    private GifFragmentListener listener;
    private Activity activity;
    /**
     * Read from the tp argument; 0 and 1 select host_container and user_container, and any other
     * value, such as 2, selects detail_container.
     */
    Integer type;
    
    public interface GifFragmentListener {
        void onGifShared(String selectedGifUniquePart);
    }
    public void setListener(GifFragmentListener listener) {
        this.listener = listener;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gif, container, false);
        search_view = view.findViewById(R.id.fragment_gif_searchview);
        recyclerView = view.findViewById(R.id.fragment_gif_recyclerview);
        fragment_gif_close_iv = view.findViewById(R.id.fragment_gif_close_iv);
        if (getArguments() != null) {
            type=getArguments().getInt(STRINGS.tp);
        }
        fragment_gif_close_iv.setOnClickListener(view_ -> moveBack());
        // Without a calling activity the search box is not set up, but the close button still
        // works.
        if (activity == null) return view;
        setupSearchView();
        return view;
    }
    
    private void setupRecyclerView(){
        if(isAdded()){
            // A new adapter is built for every search; isAdded is checked again inside the
            // runnable because the fragment may be detached before it runs.
            cellGifs=new cellGifs(activity,gifsList,this::presentShareAlert);
            activity.runOnUiThread(()->{
                if (isAdded()) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    recyclerView.setAdapter(cellGifs);
                }
            });
        }
        
    }
    
    private void setupSearchView() {
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchGifs(query);
                return true;
            }
        
            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the SearchView itself; a search runs only on
                // submit.
                return false;
            }
        });
        search_view.setOnQueryTextFocusChangeListener((view,hasFocus)->{
            if(hasFocus){
                showKeyboard();
            }
        });
        // After 500 ms the box is expanded and focused, which fires the focus listener and opens
        // the keyboard.
        new Handler().postDelayed(() -> {
            search_view.setIconified(false);
            search_view.requestFocus();
        }, 500);
    }
    private void showKeyboard() {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
    }
    
    public void searchGifs(String query){
        GifNetwork.fetchGifs(query, new GifNetwork.GifCallback() {
            @Override
            public void onSuccess(List<Gif> gifUrls) {
                // A null result is ignored, and onFailure does nothing, so a failed search leaves
                // the previous list in place.
                if(gifUrls!=null){
                    hideKeyboard();
                    gifsList=gifUrls;
                    setupRecyclerView();
                }            }
        
            @Override
            public void onFailure(String errorMessage) {
            
            }
        
        });
    }
    
    public void presentShareAlert(String url){
        if(isAdded()==false) return;
        AlertDialog.Builder builder=new AlertDialog.Builder(activity);
        builder.setTitle("Gif teilen")
                .setMessage("Möchtest Du dieses GIF teilen?")
                .setPositiveButton("Teilen", (dialog, which) -> {
                    shareGif(url);
                })
                .setNegativeButton("Abbrechen", null)
                .show();
    }
    
    public void shareGif(String url){
        String uniquePart=extractUniquePart(url);
        // Nothing is shared when no listener is set or no segment was found; after sharing, the
        // fragment closes 500 ms later if it is still attached.
        if(uniquePart!=null&&listener!=null){
            listener.onGifShared(uniquePart); // When a GIF is selected, call this method
            Handler handler=new Handler();
            handler.postDelayed(()->{
                if (isAdded()) moveBack();
            },500);
        }
    }
    public void moveBack(){
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        Fragment fragmentToClose;
        // Removes whatever fragment sits in the chosen container, which is expected to be this
        // one.
        switch (type) {
            case 0:
                fragmentToClose = fragmentManager.findFragmentById(R.id.host_container);
                break;
            case 1:
                fragmentToClose = fragmentManager.findFragmentById(R.id.user_container);
                break;
            default:
                fragmentToClose = fragmentManager.findFragmentById(R.id.detail_container);
                break;
        }
        if(fragmentToClose!=null) {
            hideKeyboard();
            fragmentManager.beginTransaction().remove(fragmentToClose).commitAllowingStateLoss();
        }
    }
    
    public String extractUniquePart(String url) {
        // Returns the last path segment that does not contain giphy.gif, e.g. a URL ending in
        // /abc123/giphy.gif gives abc123; null only when every segment contains it.
        String[] parts = url.split("/");
        for (int i = parts.length - 1; i >= 0; i--) {
            if (!parts[i].contains("giphy.gif")) {
                return parts[i];
            }
        }
        return null;
    }
    
    private void hideKeyboard(){
        View currentFocusView = activity.getCurrentFocus();
        if (currentFocusView != null) {
            // Runs on the UI thread because the network callback may arrive on another thread;
            // clearing focus keeps the focus listener from opening the keyboard again.
            activity.runOnUiThread(()-> {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(currentFocusView .getWindowToken(), 0);
                search_view.clearFocus();
            });
        }
    }
    public void setCallingActivity(Activity activity){
        this.activity=activity;
    }
    
}
