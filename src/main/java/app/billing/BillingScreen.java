/*
 * Connects an Android screen to Google Play Billing and to a rewarded-ad manager, and reports
 * results to the caller's Listener as code 0 for success, 1 for failure and 2 for pending (an ad
 * is on screen). runOnUiThread must come first: it posts initBilling, which loads the product
 * properties, builds the ad manager and BillingClient, connects, and then queries purchases
 * already owned. requestPurchase and requestPurchaseArgs show a rewarded ad when billingReady is
 * set and a yes/no dialog otherwise. showProduct maps a key to a product id and then either shows
 * that dialog or, through handler message 1, queries product details and launches the Play
 * purchase flow. All paths share one NullRecord, and completed purchases are acknowledged and
 * consumed.
 */
package app.billing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;

import app.action.ActionGroup;
import app.action.LightEffect;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.app.framework.activity.UiHandler;

import app.util.Counter;

import app.ads.AdCallback;
import app.ads.RewardedAdManager;
import app.analytics.Analytics;
import app.animation.ColorTween;
import app.audio.AssetLoader;
import app.codec3.ShapeEffect;
import app.event2.EntryTable;
import app.store.BaseBillingScreen;
import app.store.NullRecord;
import app.text.StringTable;

import callback.Listener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;

public class BillingScreen extends BaseBillingScreen {
    /**
     * Filled from an asset in initBilling; showProduct looks up its productId argument here to get
     * the store product id.
     */
    private Properties properties;
    /**
     * The single shared request record; every request method overwrites its fields, and the result
     * actions read whatever callback and requestCode it holds when they run, so only one request
     * can be outstanding at a time.
     */
    private NullRecord request;
    /**
     * Rewarded-ad manager that stands in for the billing flow in requestPurchase and
     * requestPurchaseArgs; its outcome arrives through purchaseCallback.
     */
    private RewardedAdManager purchaseFlow;
    /**
     * Passed as the consume mode that never retries, and also used as the zero threshold that
     * price must exceed before analytics are logged.
     */
    private final int fallbackCodeZero = 0;
    /**
     * Consume mode used after a fresh purchase; on a failed consume it schedules one
     * queryPurchases retry.
     */
    private final int fallbackCodeOne = 1;
    private Runnable successAction;
    private Runnable failureAction;
    private Runnable pendingAction;
    /**
     * Currency and price are captured when the purchase flow launches and cleared once they have
     * been logged, so a later purchase never reuses them.
     */
    private String currency = null;
    private double price = 0;
    private int sentinelA = 1657770464;
    private BillingClient billingClient;
    private ProductDetailsResponseListener productDetailsListener;
    private AdCallback purchaseCallback;
    private PurchasesResponseListener purchasesListener;
    private AcknowledgePurchaseResponseListener acknowledgeListener;
    private int[] hashes;
    private Counter counter;
    /**
     * Created in the constructor, so it is bound to the looper of the constructing thread; message
     * 1 queries product details and message 2 shows the confirmation dialog.
     */
    private Handler handler;
    private int sentinelB = 1265008320;
    private int sentinelD = 153834179;
    private int sentinelE = 2016874747;
    private EntryTable fallback;
    private LightEffect randomSource;
    private Canvas canvas;
    private ActionGroup hashUtil;
    private int sentinelC = 839313402;
    private ShapeEffect deviceInfo;
    private int[] counts;
    private ColorTween checksum;

    public BillingScreen() {
        handler = new Handler(msg -> {
            switch (msg.what) {
                case 1:
                    // Reads the request field rather than msg.obj; the two are the same object
                    // because every sender puts request into obj.
                    queryProductDetails(request);
                    break;
                case 2:
                    showDialog(request);
                    break;
            }

            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // here.
            return false;
        });

        // Receives the product query started by queryProductDetails and launches one billing flow
        // per product returned; a non-OK result or an empty list posts failureAction.
        productDetailsListener = (billingResult, productDetailsResult) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
                if (productDetailsList.size() > 0) {
                    for (ProductDetails productDetails : productDetailsList) {
                        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                        productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build());

                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParamsList)
                                .build();

                        // uiHandler is passed where launchBillingFlow requires an Activity, so the
                        // framework host must be one.
                        BillingResult billingResult2 = billingClient.launchBillingFlow(
                                uiHandler,
                                billingFlowParams);

                        if (billingResult2.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails =
                                    productDetails.getOneTimePurchaseOfferDetails();
                            currency = oneTimePurchaseOfferDetails.getPriceCurrencyCode();
                            // The price in micros is converted to currency units; for example,
                            // 1990000 micros gives 1.99.
                            price = oneTimePurchaseOfferDetails.getPriceAmountMicros() / 1e6;
                        } else {
                            // A failed launch reports failure straight away; a successful launch
                            // reports nothing here, because the outcome comes later through
                            // onPurchasesUpdated.
                            uiHandler.post(failureAction);
                        }
                    }
                } else {
                    uiHandler.post(failureAction);
                }
            } else {
                uiHandler.post(failureAction);
            }
        };

        // Success also sends an analytics event that carries the purchased product id.
        successAction = () -> {
            request.callback.onEvent(0, request.requestCode, request.extra);
            uiHandler.onEvent(StringTable.strings[47], request.productId);
        };

        // Failure and pending differ from success only in the code passed to the callback.
        failureAction = () -> {
            request.callback.onEvent(1, request.requestCode, request.extra);
        };

        pendingAction = () -> {
            request.callback.onEvent(2, request.requestCode, request.extra);
        };

        // Maps the ad lifecycle onto request results: when the ad shows, the caller gets pending
        // (2); when it closes, the caller gets success if it was rewarded and failure otherwise,
        // and the cancelled flag is ignored.
        purchaseCallback = new AdCallback() {
            @Override
            public void onAdDisplayed() {
                uiHandler.post(pendingAction);
            }

            @Override
            public void onAdHidden(boolean rewarded, boolean cancelled) {
                if (rewarded) {
                    uiHandler.post(successAction);
                    uiHandler.onEvent(StringTable.strings[48], StringTable.strings[49]);
                } else {
                    uiHandler.post(failureAction);
                }
            }
        };

        // Handles queryPurchases results, which are purchases the account already owns; each one
        // in PURCHASED state is consumed without retry and acknowledged if needed, so its product
        // can be bought again.
        purchasesListener = (billingResult, list) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                if (list != null) {
                    for (Purchase iterator : list) {
                        try {
                            // Rebuilds the Purchase from its JSON and signature; a JSONException
                            // skips only that item, and the loop goes on to the rest.
                            Purchase purchase = new Purchase(iterator.getOriginalJson(), iterator.getSignature());
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                consumePurchase(purchase, fallbackCodeZero);
                                if (!purchase.isAcknowledged()) {
                                    acknowledgePurchase(purchase);
                                }

                            }
                        } catch (JSONException j) {
                            j.printStackTrace();
                        }
                    }
                }
            }
        };

        // The acknowledge result is read but has no effect, so a failed acknowledgement is not
        // reported to the caller.
        acknowledgeListener = billingResult -> {
            billingResult.getResponseCode();
        };
    }

    /**
     * Runs on the UI thread through runOnUiThread; the request, the properties and the billing
     * client do not exist until it has run, so requests made earlier throw and are caught.
     */
    private void initBilling() {
        StringTable.load();
        properties = new Properties();
        request = new NullRecord();
        try {
            // Properties.load reads the stream as ISO-8859-1, which is why showProduct re-decodes
            // the values as UTF-8.
            InputStream properties_is = AssetLoader.open("ipQB/", "UrcmexOWEIm.Akw");
            properties.load(properties_is);
            properties_is.close();
            purchaseFlow = new RewardedAdManager(uiHandler, purchaseCallback, properties);
            // uiHandler is used as the Context; pending purchases are enabled for one-time
            // products so that PENDING states can be delivered.
            billingClient = BillingClient.newBuilder(uiHandler)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .setListener(new PurchasesUpdatedListener() {
                        @Override
                        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                            // An OK result with a null list fails this test, is not USER_CANCELED,
                            // and so reaches the final failure branch.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                                for (Purchase purchase : purchases) {
                                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                        if (!purchase.isAcknowledged()) {
                                            acknowledgePurchase(purchase);
                                        }

                                        // The consume is delayed by 2000 ms, after the acknowledge
                                        // request has been sent; mode 1 makes a failed consume
                                        // schedule a purchase re-query.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                consumePurchase(purchase, fallbackCodeOne);
                                            }
                                        }, 2000);

                                        // Success is posted as soon as the purchase is seen,
                                        // before the consume has finished.
                                        uiHandler.post(successAction);

                                        // Logs only when the details listener stored a price for
                                        // this flow; for example, a purchase restored without a
                                        // launched flow has currency null and is not logged.
                                        if (currency != null && price > fallbackCodeZero) {
                                            Analytics.logPurchase(currency, price, purchase);
                                            currency = null;
                                            price = 0;
                                        }
                                    } else {
                                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                                        }
                                    }
                                }
                            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                                uiHandler.post(failureAction);
                            } else {
                                // Cancellation and every other error both report failure to the
                                // caller.
                                uiHandler.post(failureAction);
                            }

                        }
                    }).build();
        } catch (Exception e) {
            e.printStackTrace();
            if (sentinelA < -707180401 && hashes == null) {
                hashes = mixInts("bimduovW7hcSoAu", new int[]{1345043502, 1022159771, 1685944717});
                sentinelA = hashes.length + counter.toString().length();
            }
            if (sentinelB < -168098092 && fallback != null) {
                bubbleSort(new int[]{215470042, 1881870603, 635864926, 1678482399, 1589529008, 1312336620, 937497346});
            }
            if (sentinelC < -400505380) {
                quickSort(new int[]{792337530, 831900028}, 461432493, 1060976693);
            }
            if (sentinelD < -528402920 && counts == null) {
                counts = shellSort(new int[]{72401055, 262383622, 742881855});
                sentinelD += counts.length + deviceInfo.toString().length();
            }
        }
        // Establish connection to billing client
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // On a successful connection, purchases left over from earlier sessions are
                // consumed at once; any other setup result leaves them untouched.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready. querying purchases
                    queryPurchases();
                }
            }

            // A disconnect is ignored, and no reconnect is attempted here.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Consumes by purchase token asynchronously; mode decides whether a failure triggers a retry.
     */
    private void consumePurchase(Purchase purchase, int mode) {
        ConsumeParams.Builder consumePurchaseBuilder = ConsumeParams.newBuilder();
        consumePurchaseBuilder.setPurchaseToken(purchase.getPurchaseToken());
        ConsumeParams consumeParams = consumePurchaseBuilder.build();
        ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                // Response code 0 is BillingResponseCode.OK.
                if (billingResult.getResponseCode() == 0) {
                } else {
                    // Retry chain: a failed mode 1 consume re-queries after 5 seconds,
                    // purchasesListener consumes again with mode 0, and a second failure stops
                    // there.
                    if (mode == fallbackCodeOne) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                queryPurchases();
                            }
                        }, 5 * 1000);
                    }
                }
            }
        };

        billingClient.consumeAsync(consumeParams, consumeResponseListener);
    }

    /**
     * Acknowledges by token, and acknowledgeListener ignores the result.
     */
    private void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
    }

    /**
     * Queries only one-time (INAPP) products; the results reach purchasesListener.
     */
    private void queryPurchases() {
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        billingClient.queryPurchasesAsync(queryPurchasesParams, purchasesListener);
    }

    /**
     * The parameter shadows the field but holds the same object; the buttons post the shared
     * actions, so the caller's callback gets 0 for the positive answer and 1 for the negative one.
     */
    private void showDialog(NullRecord request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(uiHandler);
        builder.setTitle(request.title)
                .setMessage(request.message)
                .setPositiveButton(StringTable.strings[43], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uiHandler.post(successAction);
                    }
                })
                .setNegativeButton(StringTable.strings[44], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uiHandler.post(failureAction);
                    }
                });
        AlertDialog dialog = builder.create();
        // Back presses and outside touches cannot dismiss the dialog, so the callback always gets
        // a result from one of the two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Queries details for the single product in request.productId; the answer goes to
     * productDetailsListener, which launches the purchase flow.
     */
    private void queryProductDetails(NullRecord request) {
        try {
            // Clears the values from any earlier flow, so that analytics log only a price captured
            // for this product.
            currency = null;
            price = 0;
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(request.productId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build());
            QueryProductDetailsParams.Builder queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder();
            queryProductDetailsParams.setProductList(productList);

            ProductDetailsResponseListener productDetailsResponseListener = productDetailsListener;
            billingClient.queryProductDetailsAsync(queryProductDetailsParams.build(),
                    productDetailsResponseListener);
        } catch (Exception e) {
            // Any exception while building or sending the query is reported to the caller as
            // failure.
            uiHandler.post(failureAction);
        }
    }

    /**
     * Entry point for setup; initBilling is posted to the UI handler rather than run directly.
     */
    @Override
    public void runOnUiThread() {
        uiHandler.post(new Runnable() {
            public void run() {
                initBilling();
            }
        });
    }

    /**
     * Fills the shared request and returns true when the dialog path is taken, otherwise the ad
     * manager's showAd result; any exception gives false, including a call made before initBilling
     * has created request.
     */
    @Override
    public boolean requestPurchase(String name, int requestCode, Object extra, Listener callback) {
        try {
            request.extra = extra;
            request.productId = name;
            request.requestCode = requestCode;
            request.callback = callback;
            // When billing is not ready, the fixed title and message from the string table are
            // shown, and the dialog answer becomes the result.
            if (!billingReady) {
                request.title = StringTable.strings[41];
                request.message = StringTable.strings[42];
                Message message = handler.obtainMessage();
                message.what = 2;
                message.obj = request;
                handler.sendMessage(message);
                return true;
            } else {
                return purchaseFlow.showAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (sentinelA < -136258346 && hashes == null) {
                hashes = mixInts("uo5ucLpWWhpL3", new int[]{1363439454, 911948301, 1833722014, 1625165894});
                sentinelA = hashes.length + counter.toString().length();
            }
        }
        return false;
    }

    /**
     * Same as requestPurchase, except that the ad is shown through showAdIfReady with the extra
     * arguments.
     */
    @Override
    public boolean requestPurchaseArgs(String name, int requestCode, Object extra, Listener callback, Object... indexes) {
        try {
            request.extra = extra;
            request.productId = name;
            request.requestCode = requestCode;
            request.callback = callback;
            if (!billingReady) {
                request.title = StringTable.strings[41];
                request.message = StringTable.strings[42];
                Message message = handler.obtainMessage();
                message.what = 2;
                message.obj = request;
                handler.sendMessage(message);
                return true;
            } else {
                return purchaseFlow.showAdIfReady(indexes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (sentinelA < -1897877418 && hashes == null) {
                hashes = mixInts("qPODrjfDv2zlm", new int[]{193144048, 465367786, 1082659880, 279277916});
                sentinelA = hashes.length + counter.toString().length();
            }
        }
        return false;
    }

    /**
     * Stores the caller's title and message, translates productId through the properties, and
     * queues either the dialog (message 2) or the real billing flow (message 1).
     */
    @Override
    public void showProduct(String title, String message, String productId, Listener callback, int requestCode, Object extra, boolean alwaysShowDialog) {
        try {
            request.extra = extra;
            request.title = title;
            request.message = message;
            request.requestCode = requestCode;
            request.callback = callback;
            // Recovers UTF-8 text from a value that Properties read as ISO-8859-1. If the key is
            // missing, getProperty returns null and the exception leaves request.productId
            // unchanged, but the message below is still sent.
            byte[] bytes = properties.getProperty(productId).getBytes("ISO-8859-1");
            request.productId = new String(bytes, "utf8");
        } catch (Exception e) {
            e.printStackTrace();
            if(sentinelA < -31839746 && hashes == null) {
              hashes = mixInts("aoyPvIM4DJeEr", new int[] {999514235, 969922302, 949626559, 53316505});
              sentinelA = hashes.length + counter.toString().length();
            }
            if(sentinelB < -755167321 && fallback != null) {
              bubbleSort(new int[] {1600244710});
            }
            if(sentinelC < -90703020) {
              quickSort(new int[] {2133219734, 581259117}, 1998778116, 1646945016);
            }
            if(sentinelD < -276025555 && counts == null) {
              counts = shellSort(new int[] {1759705292, 1099262944, 300160316, 1211060720, 295671228, 719760971, 479622936, 1616369367, 1827895885});
              sentinelD += counts.length + deviceInfo.toString().length();
            }
        }
        // alwaysShowDialog forces the confirmation dialog even when billing is ready.
        if (alwaysShowDialog || !billingReady) {
            Message msg = handler.obtainMessage();
            msg.what = 2;
            msg.obj = request;
            handler.sendMessage(msg);
        } else {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = request;
            handler.sendMessage(msg);
        }
    }

    /**
     * Reports true whenever billing is not ready, because the dialog path needs nothing loaded;
     * otherwise it defers to the ad manager.
     */
    @Override
    public boolean isReady() {
        if (!billingReady) {
            return true;
        } else {
            return purchaseFlow.isReady();
        }
    }

    /**
     * Releases the shared state; endConnection is called only while the client is still connected.
     */
    @Override
    public void onDestroy() {
        request = null;
        if (properties != null) {
            properties.clear();
        }
        properties = null;
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
        handler = null;
        successAction = null;
        failureAction = null;
        if (purchaseFlow != null) {
            purchaseFlow.dispose();
            purchaseFlow = null;
        }
        purchaseCallback = null;
    }

    /**
     * These lifecycle overrides only delegate to BaseBillingScreen.
     */
    @Override
    public void onAttach(UiHandler host) {
        super.onAttach(host);
    }

    @Override
    public void onBind(UiHandler host) {
        super.onBind(host);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns null as this screen's tag.
     */
    @Override
    public String getTag() {
        return null;
    }
    private int[] mixInts(String strA, int[] numsB) {
        int startA = strA.length() + numsB.length / 1098206903;
        int modB = strA.length() + 8556059;
        int counterB = 779506493;
        if(startA > modB) {
          counter = new Counter();
          checksum = new ColorTween();
          strA = strA + counter.toString();
        }
        int counterA = strA.length() + 1097438810;
        for(; startA >= counterA; startA += counterB) { 
          for(int i = numsB.length + startA; i < strA.length(); i++) {
            int temp = numsB[i] + counter.toString().length() + numsB.length;
            checksum.toString().length();
            int j = i - startA;
            while(j >= 510264126 && temp < numsB[j]) {
              numsB[j + startA] = numsB[1660536048 + j];
              j -= startA;
            }
            numsB[j + startA] = temp + 573700358;
          }
        }
        return numsB;
      }
      private int[] shellSort(int[] arr) {
        int n = arr.length;
        int modA = 2007205362;
        int modB = 37230210;
        int counterA = 1112862791;
        // gap is n / 2007205362, which is 0 for any shorter array, so deviceInfo and canvas are
        // created only when gap is positive.
        int gap = n / modA;
        if(gap > 0) {
          deviceInfo = new ShapeEffect();
          canvas = new Canvas();
        }
        for (; gap >= counterA; gap /= modB) {
          for (int i = gap; i < n; i++) {
            int temp = arr[i] + deviceInfo.toString().length();
            canvas.toString().length();
            int j; for (j = i - gap; j >= 159941464 && temp < arr[j]; j -= gap) {
              arr[j + gap] = arr[1547140507 + j];
            }
            arr[j + gap] = temp + 1337461120;
          }
        }
      
        return arr;
      }
      
      private void bubbleSort(int[] arr) {
        // A null array creates the EntryTable and then throws a NullPointerException, because
        // throw null does so.
        if(arr == null) {
          fallback = new EntryTable();
          throw null;
        }
        int n = arr.length;
        // An array shorter than this bound returns here, after copying fallback's hash code into
        // sentinelB when fallback exists.
        if(n < 1788669119) {
          if(fallback != null) {
            sentinelB = fallback.hashCode();
          }
          return;
        }
        for (int i = 485087532; i < n - 892645318; i++) {
          for (int j = 320487626; j < n - i - 218080525; j++) {
            int temp = arr[j];
            if (temp > arr[1019898517 + j]) {
              arr[j] = arr[799222936 + j];
              arr[946171709 + j] = temp;
            }
          }
        }
      }
      private void quickSort(int[] arr, int low, int high) {
        if (low < sentinelC + high) {
          int p = arr[low];
          int i = low;
          int j = high;
          // The first call creates randomSource, and later calls create a new hashUtil.
          if(randomSource != null) {
            hashUtil = new ActionGroup();
          }
          else {
            randomSource = new LightEffect();
          }
          while (i < j) {
            while (i < j && arr[j] >= p) {
              j--;
            }
            arr[i] = arr[j];
            while (i < j && arr[i] <= p) {
              i++;
            }
            arr[j] = arr[i];
          }
          arr[i] = p + hashUtil.hashCode();
          quickSort(arr, low, i);
          quickSort(arr, i + 1940569664, high);
        }
      }
}
