/*
 * Fetches a radar summary over HTTP and spreads it over a three-column header grid, four funnel
 * labels, a pie chart, a customer-interaction view and three line charts. onActivityCreated runs
 * initView, which builds the header list, adapter, radio groups and empty-chart text, and then
 * getData, whose callback parses the response with Gson and hands it to setData. setData keeps the
 * parsed object in summaryDto, reverses its three series lists in place and draws every chart with
 * a 7-day window. Later radio changes go through onCheckedChanged: the header group sends a new
 * request through getHeadData, while the three chart groups redraw from the stored summaryDto
 * without a request. The header grid and setHead share one list instance owned by the adapter.
 */
package com.solrano.gxs.mode.radar.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.base.BaseFragment;
import com.solrano.gxs.databinding.FragmentOverviewBinding;
import com.solrano.gxs.mode.radar.adapter.OverviewAdapter;
import com.solrano.gxs.mode.radar.entity.SummaryDto;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 雷达
 */

public class OverviewFragment extends BaseFragment<FragmentOverviewBinding> implements RadioGroup.OnCheckedChangeListener {

    /**
     * Grid adapter created in initView over the same list instance that setHead clears and
     * refills.
     */
    private OverviewAdapter adapter;

    /**
     * Backing list of the header grid; it is never reassigned after initView, because the adapter
     * keeps this exact instance and would not see a new one.
     */
    private ArrayList<OverviewAdapter.Entity> list;
    /**
     * Last full summary from getData; it stays null until that first response arrives, and the
     * refreshLineData methods return early while it is null. getHeadData never replaces it.
     */
    private SummaryDto summaryDto;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root view and the container
        // attaches it.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_overview, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initView must run before getData so that list and adapter exist by the time the response
        // callback reaches setHead.
        super.onActivityCreated(savedInstanceState);
        initView();
        getData();
    }


    private void getData() {
        // The only request that fills the whole screen. getHeadData sends false as the second
        // argument and uses just headInfoDto from its response.
        HttpFactory.getHttpApi().summary("ALL", true).compose(SchedulersCompat.<ResponseBody>getNew())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String msg) {
                        String data = MyUtils.getData(msg);
                        // Gson returns null for a null payload, so the null check below skips the
                        // update instead of passing null to setData.
                        SummaryDto summaryDto = new Gson().fromJson(data, SummaryDto.class);
                        if (summaryDto != null) {
                            setData(summaryDto);
                        }
                    }
                });
    }

    /**
     * 设置数据
     *
     * @param summaryDto
     */
    private void setData(SummaryDto summaryDto) {
        // Stored so that later chart radio changes can re-slice the series without another
        // request.
        this.summaryDto = summaryDto;

        //头部数据
        setHead(summaryDto.headInfoDto, false);

        //漏斗图数据
        SummaryDto.RateFunnelDtoBean rateFunnelDto = summaryDto.rateFunnelDto;
        // The four values fill the funnel rows from the lowest bucket to the highest, matching the
        // <50% to <100% captions set in initView.
        mBinding.funnel1.setText(StringUtils.removeNull(rateFunnelDto.fiftyTransactionRateNum));
        mBinding.funnel2.setText(StringUtils.removeNull(rateFunnelDto.eightyTransactionRateNum));
        mBinding.funnel3.setText(StringUtils.removeNull(rateFunnelDto.ninetyNineTransactionRateNum));
        mBinding.funnel4.setText(StringUtils.removeNull(rateFunnelDto.oneHundredTransactionRateNum));

        //饼图数据
        L.d(summaryDto.customerInterest.interestMe + "  " + summaryDto.customerInterest.interestProduct
                + "  " + summaryDto.customerInterest.interestCompany);
        // The pie is built only when at least one count is nonzero. With 0, 0, 0 no data is set,
        // so the chart shows its "暂无数据" text and noData1 keeps its layout visibility. With 2, 0, 1
        // all three slices are added, including the zero one.
        if (summaryDto.customerInterest.interestMe != 0 || summaryDto.customerInterest.interestProduct != 0 || summaryDto.customerInterest.interestCompany != 0) {
            List<PieEntry> entries = new ArrayList<>();
            // Entries are added in a fixed order (me, product, company), and the three colors set
            // below apply to them in that same order.
            entries.add(new PieEntry((float) (summaryDto.customerInterest.interestMe)));
            entries.add(new PieEntry((float) (summaryDto.customerInterest.interestProduct)));
            entries.add(new PieEntry((float) (summaryDto.customerInterest.interestCompany)));
            PieDataSet dataSet = new PieDataSet(entries, "");
            // Leader lines start at 80% of the slice radius and use two fixed half-length
            // segments, so each label sits outside its slice.
            dataSet.setValueLinePart1OffsetPercentage(80f);
            dataSet.setValueLinePart1Length(0.5f);
            dataSet.setValueLinePart2Length(0.5f);
            dataSet.setValueLineColor(0xff9f9f9f);
            dataSet.setValueTextSize(15f);
            dataSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return String.valueOf((int) value) + "%";
                }
            });
            dataSet.setValueLineVariableLength(false);
            dataSet.setValueLineWidth(1f);
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setColors(0xff7f76e5, 0xfff8b940, 0xfffb6c4c);
            PieData pieData = new PieData(dataSet);
            mBinding.pieChart.setData(pieData);
            // The separate empty-state view is hidden only when the chart actually got data.
            mBinding.noData1.setVisibility(View.GONE);
        }
        mBinding.pieChart.setEntryLabelColor(Color.BLACK);
        // Percent mode turns each slice into its share of the total before the formatter above
        // runs. The formatter truncates, so 1, 1, 1 show as 33% each, and the labels can sum to
        // less than 100.
        mBinding.pieChart.setUsePercentValues(true);
        mBinding.pieChart.getLegend().setEnabled(false);
        mBinding.pieChart.getDescription().setEnabled(false);
        mBinding.pieChart.setDrawHoleEnabled(false);


        // Redraws once after data and styling are set. The chart settings above apply even when
        // no data was set.
        mBinding.pieChart.invalidate();

        //客户互动数据
        mBinding.customerInteractionView.setMaxSize(summaryDto.radarActionDto.maxNum);
        // The five interaction counts go to the view in this order, after its scale was set from
        // maxNum.
        List<Integer> list = new ArrayList<>();
        list.add(summaryDto.radarActionDto.consultProductNum);
        list.add(summaryDto.radarActionDto.feelReliabilityNum);
        list.add(summaryDto.radarActionDto.callMobilePhoneNum);
        list.add(summaryDto.radarActionDto.saveMobilePhoneNum);
        list.add(summaryDto.radarActionDto.forwardCardNum);
        mBinding.customerInteractionView.addAll(list);

        // The reversal is done in place on the stored object. The refresh methods slice from the
        // end of each list, so after this the last days elements are the ones the response listed
        // first. Each object is reversed once, because setData only receives freshly parsed
        // objects.
        Collections.reverse(summaryDto.addCustomerList);
        Collections.reverse(summaryDto.consultCustomerList);
        Collections.reverse(summaryDto.followCustomerList);
        // The initial 7-day window matches the check(0) applied to each chart radio group in
        // initView.
        refreshLineData1(7);
        refreshLineData2(7);
        refreshLineData3(7);
    }


    /**
     * Fills six header cells, which make two rows in the three-column grid. With isYesterday false
     * it shows totals with name and num only. With true it shows yesterday's values and sets
     * change from the matching compare fields. WEEK and MONTH responses also take the false
     * branch.
     */
    private void setHead(SummaryDto.HeadInfoDtoBean headInfoDto, boolean isYesterday) {
        // Clearing first makes repeated calls replace the six cells instead of appending six more.
        list.clear();
        if (!isYesterday) {
            OverviewAdapter.Entity entity1 = new OverviewAdapter.Entity();
            entity1.name = "客户总数";
            entity1.num = headInfoDto.totalCustomerNum;
            list.add(entity1);
            OverviewAdapter.Entity entity2 = new OverviewAdapter.Entity();
            entity2.name = "跟进总数";
            entity2.num = headInfoDto.followNum;
            list.add(entity2);
            OverviewAdapter.Entity entity3 = new OverviewAdapter.Entity();
            entity3.name = "浏览总数";
            entity3.num = headInfoDto.skimCardNum;
            list.add(entity3);
            OverviewAdapter.Entity entity4 = new OverviewAdapter.Entity();
            entity4.name = "被转发总数";
            entity4.num = headInfoDto.forwardCardNum;
            list.add(entity4);
            OverviewAdapter.Entity entity5 = new OverviewAdapter.Entity();
            entity5.name = "被点赞总数";
            entity5.num = headInfoDto.feelReliabilityNum;
            list.add(entity5);
            OverviewAdapter.Entity entity6 = new OverviewAdapter.Entity();
            entity6.name = "被保存总数";
            entity6.num = headInfoDto.saveMobilePhoneNum;
            list.add(entity6);
        } else {
            OverviewAdapter.Entity entity1 = new OverviewAdapter.Entity();
            entity1.name = "新增客户数";
            entity1.num = headInfoDto.yCustomerNum;
            entity1.change = headInfoDto.compareCustomerNum;
            list.add(entity1);
            OverviewAdapter.Entity entity2 = new OverviewAdapter.Entity();
            entity2.name = "跟进次数";
            entity2.num = headInfoDto.yFollowNum;
            entity2.change = headInfoDto.compareFollowNum;
            list.add(entity2);
            OverviewAdapter.Entity entity3 = new OverviewAdapter.Entity();
            entity3.name = "浏览次数";
            entity3.num = headInfoDto.ySkimCardNum;
            entity3.change = headInfoDto.compareSkimCardNum;
            list.add(entity3);
            OverviewAdapter.Entity entity4 = new OverviewAdapter.Entity();
            entity4.name = "被转发总数";
            entity4.num = headInfoDto.yForwardCardNum;
            entity4.change = headInfoDto.compareForwardCardNum;
            list.add(entity4);
            OverviewAdapter.Entity entity5 = new OverviewAdapter.Entity();
            entity5.name = "被点赞总数";
            entity5.num = headInfoDto.yFeelReliabilityNum;
            entity5.change = headInfoDto.compareFeelReliabilityNum;
            list.add(entity5);
            OverviewAdapter.Entity entity6 = new OverviewAdapter.Entity();
            entity6.name = "被保存总数";
            entity6.num = headInfoDto.ySaveMobilePhoneNum;
            entity6.change = headInfoDto.compareSaveMobilePhoneNum;
            list.add(entity6);
        }
        // The adapter reads the same list, so a single notify after the refill redraws all cells.
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        // Must be created before the adapter because the adapter is given this instance.
        list = new ArrayList<>();
        adapter = new OverviewAdapter(list, mContext);
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.setNestedScrollingEnabled(false);

        // Positions 0 to 3 map in onCheckedChanged to ALL, YESTERDAY, WEEK and MONTH, so this
        // order has to stay aligned with that switch.
        mBinding.allRadioGroup.addString("汇总");
        mBinding.allRadioGroup.addString("昨日");
        mBinding.allRadioGroup.addString("近7天");
        mBinding.allRadioGroup.addString("近30天");
        mBinding.allRadioGroup.refresh();
        mBinding.allRadioGroup.check(0);
        mBinding.allRadioGroup.setOnCheckedChangeListener(this);

        // One label list is copied into each of the three chart groups. Positions 0 to 2 map to 7,
        // 15 and 30 days in onCheckedChanged.
        List<String> strings = new ArrayList<>();
        strings.add("近7天");
        strings.add("近15天");
        strings.add("近30天");
        mBinding.newRadioGroup.getList().addAll(strings);
        mBinding.newRadioGroup.refresh();
        mBinding.newRadioGroup.check(0);
        mBinding.newRadioGroup.setOnCheckedChangeListener(this);

        mBinding.consultRadioGroup.getList().addAll(strings);
        mBinding.consultRadioGroup.refresh();
        mBinding.consultRadioGroup.check(0);
        mBinding.consultRadioGroup.setOnCheckedChangeListener(this);

        mBinding.followRadioGroup.getList().addAll(strings);
        mBinding.followRadioGroup.refresh();
        mBinding.followRadioGroup.check(0);
        mBinding.followRadioGroup.setOnCheckedChangeListener(this);

        // Captions for funnel1 to funnel4, in the same bucket order that setData fills.
        mBinding.funnelText1.setText("<50%");
        mBinding.funnelText2.setText("<80%");
        mBinding.funnelText3.setText("<99%");
        mBinding.funnelText4.setText("<100%");

        // This text stays visible on a line chart when its series is null or empty, because the
        // matching refresh method returns before any data is set.
        mBinding.newLineChart.setNoDataText("暂无数据");
        mBinding.consultLineChart.setNoDataText("暂无数据");
        mBinding.followLineChart.setNoDataText("暂无数据");
        mBinding.newLineChart.setNoDataTextColor(ContextCompat.getColor(mContext, R.color.mainColor));
        mBinding.consultLineChart.setNoDataTextColor(ContextCompat.getColor(mContext, R.color.mainColor));
        mBinding.followLineChart.setNoDataTextColor(ContextCompat.getColor(mContext, R.color.mainColor));
        mBinding.pieChart.setNoDataTextColor(ContextCompat.getColor(mContext, R.color.mainColor));
        mBinding.pieChart.setNoDataText("暂无数据");

    }


    /**
     * Builds one line dataset from yVals, plotted at x 0 to n-1, and styles the axes. ts must run
     * parallel to yVals and hold epoch milliseconds, one per x position, for the date labels. The
     * y range is fixed from 0 to max.
     */
    private void setLineData(LineChart lineChart, List<Entry> yVals, int max, final List<Long> ts) {
        LineDataSet dataSet = new LineDataSet(yVals, "");
        dataSet.setColor(0xff97c8f9);
        dataSet.setCircleColor(0xff3296fa);
        dataSet.setCircleColorHole(0xff3296fa);
        dataSet.setValueTextColor(Color.BLACK);
        dataSet.setValueTextSize(12f);
        // Point labels show the value truncated to an integer, so 3.9 would read "3".
        dataSet.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> String.valueOf((int) value));
        LineData data = new LineData(dataSet);
        lineChart.setData(data);
        lineChart.setBorderColor(0xffd3d3d3);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(0xff6f7378);
        xAxis.setTextSize(11f);


        // The x axis starts at -1 so the first point is not drawn on the left edge. It ends at the
        // point count, but at least at 5, so short series do not stretch: 3 points give -1..5 with
        // points at 0, 1 and 2, and 7 points give -1..7.
        xAxis.setAxisMinimum(-1f);
        if (ts.size() < 5) {
            xAxis.setAxisMaximum(5f);
        } else {
            xAxis.setAxisMaximum(ts.size());
        }

        // Day/month label format. The formatter below captures this instance together with ts.
        final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        xAxis.setValueFormatter((value, axis) -> {
            // A date label appears only at whole-number positions that index into ts. The padding
            // ticks at -1 and at or beyond ts.size() return empty strings, as do fractional values
            // such as 1.5 with size 3.
            if (value == (int) value && value >= 0 && value < ts.size()) {
                try {
                    Date date = new Date(ts.get((int) value));
                    return sdf.format(date);
                } catch (Exception e) {
                    L.d(e);
                    return "";
                }
            } else {
                return "";
            }
        });

        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setTextSize(11f);
        yAxis.setTextColor(0xff6f7378);
        yAxis.setAxisMinimum(0);
        // The maximum is fixed at the value passed in rather than scaled automatically from the
        // data.
        yAxis.setAxisMaximum(max);

        lineChart.getAxisRight().setEnabled(false);
        lineChart.getAxisLeft().setDrawGridLines(false);
        // Dragging and double-tap zoom are turned off, so the fixed axis ranges above stay as set.
        lineChart.setDragEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        // A new disabled Description hides the chart's description text.
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        lineChart.getLegend().setEnabled(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int position) {
        if (radioGroup.getId() == R.id.all_radio_group) {
            switch (position) {
                case 0:
                    getHeadData("ALL");
                    break;
                case 1:
                    getHeadData("YESTERDAY");
                    break;
                case 2:
                    getHeadData("WEEK");
                    break;
                case 3:
                    getHeadData("MONTH");
                    break;
                default:
            }
        } else if (radioGroup.getId() == R.id.new_radio_group) {
            // The default stays at 7 for positions outside 0 to 2.
            int days = 7;
            switch (position) {
                case 0:
                    days = 7;
                    break;
                case 1:
                    days = 15;
                    break;
                case 2:
                    days = 30;
                    break;
                default:
            }
            refreshLineData1(days);
        } else if (radioGroup.getId() == R.id.consult_radio_group) {
            int days = 7;
            switch (position) {
                case 0:
                    days = 7;
                    break;
                case 1:
                    days = 15;
                    break;
                case 2:
                    days = 30;
                    break;
                default:
            }
            refreshLineData2(days);
        } else if (radioGroup.getId() == R.id.follow_radio_group) {
            int days = 7;
            switch (position) {
                case 0:
                    days = 7;
                    break;
                case 1:
                    days = 15;
                    break;
                case 2:
                    days = 30;
                    break;
                default:
            }
            refreshLineData3(days);

        }
    }

    /**
     * Draws the newest days points of addCustomerList. It returns without touching the chart when
     * there is no summary yet or the list is null or empty, so the chart keeps what it had. days
     * is capped at the list size, so size 5 with days 30 becomes subList(0, 5).
     */
    private void refreshLineData1(int days) {
        if (summaryDto == null) {
            return;
        }
        if (summaryDto.addCustomerList == null || summaryDto.addCustomerList.size() <= 0) {
            return;
        }
        List<Entry> yVals = new ArrayList<>();
        List<Long> ts = new ArrayList<>();
        int size = summaryDto.addCustomerList.size();
        if (days > size) {
            days = size;
        }

        // Takes one element per day from the end, so the start index must not go below zero. For
        // example, with size 20 and days 7 this is subList(13, 20), plotted at x 0..6.
        List<SummaryDto.AddCustomerListBean> addCustomerListBeans = summaryDto.addCustomerList.subList(summaryDto.addCustomerList.size() - days, summaryDto.addCustomerList.size());
        for (int index = 0; index < days; index++) {
            SummaryDto.AddCustomerListBean bean = addCustomerListBeans.get(index);
            yVals.add(new Entry(index, bean.num));
            ts.add(bean.timestamp);
        }
        // The y maximum comes from element 0's maxNum, which after the reversal in setData is the
        // element the response listed last.
        setLineData(mBinding.newLineChart, yVals, summaryDto.addCustomerList.get(0).maxNum, ts);
        mBinding.newLineChart.invalidate();
    }

    /**
     * Same slicing as refreshLineData1, applied to consultCustomerList and drawn on
     * consultLineChart.
     */
    private void refreshLineData2(int days) {
        if (summaryDto == null) {
            return;
        }
        if (summaryDto.consultCustomerList == null || summaryDto.consultCustomerList.size() <= 0) {
            return;
        }
        List<Entry> yVals = new ArrayList<>();
        List<Long> ts = new ArrayList<>();
        int size = summaryDto.consultCustomerList.size();
        if (days > size) {
            days = size;
        }

        // With size 20 and days 15 this becomes subList(5, 20), plotted at x 0 to 14 with their
        // timestamps in ts.
        List<SummaryDto.ConsultCustomerListBean> consultCustomerListBeans = summaryDto.consultCustomerList.subList(summaryDto.consultCustomerList.size() - days, summaryDto.consultCustomerList.size());
        for (int index = 0; index < days; index++) {
            SummaryDto.ConsultCustomerListBean bean = consultCustomerListBeans.get(index);
            yVals.add(new Entry(index, bean.num));
            ts.add(bean.timestamp);
        }
        setLineData(mBinding.consultLineChart, yVals, summaryDto.consultCustomerList.get(0).maxNum, ts);
        mBinding.consultLineChart.invalidate();
    }

    /**
     * Same slicing as refreshLineData1, applied to followCustomerList and drawn on
     * followLineChart.
     */
    private void refreshLineData3(int days) {
        if (summaryDto == null) {
            return;
        }
        if (summaryDto.followCustomerList == null || summaryDto.followCustomerList.size() <= 0) {
            return;
        }
        List<Entry> yVals = new ArrayList<>();
        List<Long> ts = new ArrayList<>();
        int size = summaryDto.followCustomerList.size();
        if (days > size) {
            days = size;
        }
        L.d(summaryDto.followCustomerList.size() + "  " + days);

        // After the cap, size minus days is never negative, so the slice start stays valid.
        List<SummaryDto.FollowCustomerListBean> followCustomerListBeans = summaryDto.followCustomerList.subList(summaryDto.followCustomerList.size() - days, summaryDto.followCustomerList.size());
        for (int index = 0; index < days; index++) {
            SummaryDto.FollowCustomerListBean bean = followCustomerListBeans.get(index);
            yVals.add(new Entry(index, bean.num));
            ts.add(bean.timestamp);
        }
        setLineData(mBinding.followLineChart, yVals, summaryDto.followCustomerList.get(0).maxNum, ts);
        mBinding.followLineChart.invalidate();
    }


    /**
     * Re-requests the summary for one period with false as the second argument and uses only
     * headInfoDto. The local summaryDto shadows the field, so the stored summary and the charts
     * stay unchanged. The comparison ignores case, and only YESTERDAY selects the comparison
     * layout; ALL, WEEK and MONTH all use the totals layout.
     */
    public void getHeadData(final String type) {
        HttpFactory.getHttpApi().summary(type, false).compose(SchedulersCompat.<ResponseBody>getNew())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String msg) {
                        String data = MyUtils.getData(msg);
                        SummaryDto summaryDto = new Gson().fromJson(data, SummaryDto.class);
                        if (summaryDto != null) {
                            if (type.equalsIgnoreCase("YESTERDAY")) {
                                setHead(summaryDto.headInfoDto, true);
                            } else {
                                setHead(summaryDto.headInfoDto, false);
                            }
                        }
                    }
                });
    }
}
