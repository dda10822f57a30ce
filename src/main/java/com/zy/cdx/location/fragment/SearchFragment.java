/*
 * Provides an address search screen: typed text triggers an AMap POI search around the last
 * supplied location, the results fill a list, and a tapped result is handed to the hosting
 * ChooseLocation activity. onCreateView wires everything through initView, initDatas and
 * initListener. mList is the single list shared by the adapter, the item click handler and the
 * search callback, and mQuery marks the latest search so late replies can be ignored.
 * updateLocation must run before the user types any non-empty text, because each search reads the
 * location's coordinates and city.
 */
package com.zy.cdx.location.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseFragment0;
import com.zy.cdx.location.ChooseLocation;
import com.zy.cdx.location.adapter.SearchAddressAdapter;
import com.zy.cdx.location.utils.OnItemClickLisenter;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment0 {
    /**
     * The same list instance is passed to the adapter and is cleared and refilled in place, so a
     * click position maps directly to the item shown.
     */
    private List<PoiItem> mList;
    private EditText mEtSearch;
    private RecyclerView mRecyclerView;
    private OnItemClickLisenter mOnItemClickLisenter;
    private PoiSearch mPoiSearch;
    /**
     * Holds only the most recent query; the search callback compares each reply against it.
     */
    private PoiSearch.Query mQuery;
    private PoiSearch.OnPoiSearchListener mOnPoiSearchListener;
    private SearchAddressAdapter mSearchAddressAdapter;
    private Gson gson;
    /**
     * Set by updateLocation and read on every non-empty text change for latitude, longitude and
     * city.
     */
    public AMapLocation location;
    private TextView closed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_search1, container, false);
        // The order matters: initView finds the views that initDatas configures, and initDatas
        // creates the adapter that initListener attaches the click listener to.
        initView(view);
        initDatas();
        initListener();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void updateLocation(AMapLocation locationd) {
        this.location = locationd;
        System.out.println("定位取出1" + this.location);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the most recently created PoiSearch is referenced here; its listener is cleared and
        // the reference dropped.
        if (null != mPoiSearch) {
            mPoiSearch.setOnPoiSearchListener(null);
            mPoiSearch = null;
        }
    }

    private void initView(View view) {
        closed = view.findViewById(R.id.closed);
        mEtSearch = view.findViewById(R.id.et_search);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        // The close button casts the host activity to ChooseLocation, so this fragment expects to
        // be hosted by that activity.
        closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChooseLocation) getActivity()).closeSearchFragment();
            }
        });
    }

    private void initDatas() {
        mList = new ArrayList<PoiItem>();
        mSearchAddressAdapter = new SearchAddressAdapter(getContext(), mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mSearchAddressAdapter);
        gson = new Gson();
    }

    private void initListener() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != s) {
                    // Clearing the field empties the list and passes an empty keyword to the
                    // adapter without starting a search.
                    if (s.length() == 0) {
                        mList.clear();
                        mSearchAddressAdapter.setList(mList, "");
                    } else {
                        System.out.println("开始搜索"+location);
                        // Every non-empty edit, including each keystroke, starts a new search
                        // centred on the stored location within its city.
                        LatLonPoint point = new LatLonPoint(location.getLatitude(), location.getLongitude());
                        doSearchQuery(s.toString(),location.getCity(), point);

                    }
                }
            }
        });
        mOnItemClickLisenter = new OnItemClickLisenter() {
            @Override
            public void onItemClick(int position) {
                // The position comes from the adapter, which shows mList, so the same index
                // selects the tapped item; null entries are not forwarded.
                PoiItem poiItem = mList.get(position);
                if (null != poiItem) {
                    ((ChooseLocation) getActivity()).getSearchData(poiItem);
                }
            }
        };
        mSearchAddressAdapter.setOnItemClickLisenter(mOnItemClickLisenter);
        mOnPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                System.out.println("开始搜索结果"+resultCode+"    "+(poiResult != null ? poiResult.getQuery() : null));
                // Only a success code with a non-null query is handled; any other reply leaves the
                // current list unchanged.
                if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (poiResult != null && poiResult.getQuery() != null) {
                        // This drops stale replies. For example, typing "ab" and then "abc"
                        // replaces mQuery, so a reply for "ab" that arrives afterwards no longer
                        // equals mQuery and is discarded.
                        if (poiResult.getQuery().equals(mQuery)) {
                            if (mList != null) {
                                mList.clear();
                            }
                            System.out.println("开始搜索结果添加数据"+resultCode+"    "+poiResult.getPois().size());
                            mList.addAll(poiResult.getPois());
                            if (mSearchAddressAdapter != null) {
                                // The trimmed field text is passed along with the list, and the
                                // view scrolls back to the first result.
                                mSearchAddressAdapter.setList(mList, mEtSearch.getText().toString().trim());
                                mRecyclerView.smoothScrollToPosition(0);
                                System.out.println("开始搜索结果添加数据，刷新"+resultCode+"    "+mList.size());
                            }
                        }
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        };
    }

    /**
     * 开始搜索地址
     */
    protected void doSearchQuery(String s,String city, LatLonPoint point) {
        // Every text change builds a fresh query and PoiSearch, requesting only the first page of
        // up to 20 results for the given city, within 10 000 m of point, nearest first.
        mQuery = new PoiSearch.Query(s, "", city);
        mQuery.setPageSize(20);
        mQuery.setPageNum(0);
        try {
            mPoiSearch = new PoiSearch(getContext(), mQuery);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // The listener and the bound must be set before searchPOIAsyn starts the asynchronous
        // request, whose reply arrives in mOnPoiSearchListener.
        mPoiSearch.setOnPoiSearchListener(mOnPoiSearchListener);
        mPoiSearch.setBound(new PoiSearch.SearchBound(point, 10000, true));
        mPoiSearch.searchPOIAsyn();
    }



}
