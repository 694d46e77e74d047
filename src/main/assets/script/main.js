// The game's script (run once at start by JavaScriptEngine; functions are called by name from Java).
var taps = 0;
// A key pressed again within 8 frames counts as tapped (AttributeWriter.checkKey mode 1).
Packages.input.Path.setHoldFrames(8);
var guideShown = 0;

// Engine callbacks (game.GameEngine.callScript)
function onTap(x, y, count) {
    taps++;
    return taps;
}

// Scene loads (GameEngine.loadGameArchive hands the scene an app.proxy.UploadTask): load progress
var loading = -1;
function onLoading(progress) {
    loading = progress;
}

// Forms: FormManager calls "<form title>_onLoad"(form, args) when a form loads.
// The message box (engine state 9) pages its text into the form's panel and label; its OK button pages it too.
function MsgBox_onLoad(form, args) {
    var box = Packages.game.ActorRegistry.getInstance().getStateHandler(9);
    box.showWithLabel(0, form, form.getControl("panel"), form.getControl("label"));
    box.addWidgetListeners(form.getControl("ok"));
}

// The item picker (engine state 10) lists the choices of its menu into the form's list.
function Picker_onLoad(form, args) {
    var picker = Packages.game.ActorRegistry.getInstance().getStateHandler(10);
    picker.showPicker(form, form.getControl("label"), form.getControl("list"));
}

// The shop (engine state 11) fills its goods and equipment pages.
function Shop_onLoad(form, args) {
    var shop = Packages.game.ActorRegistry.getInstance().getStateHandler(11);
    shop.fillPages(form.getControl("goods"), form.getControl("equips"), 0, 0);
    form.getControl("goods").addSelectedIndexChanged("Shop_onChoose");
}

// A good chosen in the shop (its slot's tag is the good's record): the choice is kept and the shop closes.
var shopChoice = null;
function Shop_onChoose(list, entry) {
    shopChoice = entry.getListItem().getTag().getName();
    list.getParentForm().close();
}
function getShopChoice() {
    return shopChoice;
}

// Countdown timers (app.countdown.persist): a timer named "onTimer" calls this when it runs out.
function onTimer(timer, seconds) {
    timer.setValue(timer.getValue() + 1);
}

// The on-screen controls (form/3.u) act as keys by themselves.
function Pad_onLoad(form, args) {
}

// Guide guard (PageLoader/ControlBinding): the control is highlighted when this returns true.
function guide_canShow(control) {
    guideShown++;
    return true;
}

function add(a, b) {
    return a + b;
}

// Facebook login (FacebookLoginPlugin, action "facebook_login", callback ActorRegistry.createCallbackListener("onLogin")):
// 1 logged in, 0 cancelled, -1 error.
var loginResult = null;
function onLogin(result) {
    loginResult = result;
}
function getLoginResult() {
    return loginResult;
}

// QR codes (ActorRegistry.scanQRcode("onScan")): the scanned text, null when nothing was scanned.
var scans = 0;
var scanResult = null;
function onScan(text) {
    scans++;
    scanResult = text;
}
function getScan() {
    return scans + ":" + scanResult;
}
