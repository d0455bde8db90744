package com.fentevo.deliverySolutions;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int com_google_android_gms_fonts_certs = 0x7f030000;
        public static final int com_google_android_gms_fonts_certs_dev = 0x7f030001;
        public static final int com_google_android_gms_fonts_certs_prod = 0x7f030002;
        public static final int preloaded_fonts = 0x7f030003;

        private array() {
        }
    }




    public static final class color {
        public static final int awbno = 0x7f06001d;
        public static final int consignee = 0x7f060039;
        public static final int cyan = 0x7f06003a;
        public static final int departmentcode = 0x7f06003b;
        public static final int grey = 0x7f06006a;
        public static final int ibcode = 0x7f06006d;
        public static final int itemselected = 0x7f06006e;
        public static final int login_hover = 0x7f06006f;
        public static final int option = 0x7f0602e2;
        public static final int red = 0x7f0602eb;
        public static final int sign_out_color = 0x7f0602f2;
        public static final int survey_alternate_color = 0x7f0602f3;
        public static final int survey_toplist_item = 0x7f0602f4;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070051;
        public static final int activity_vertical_margin = 0x7f070052;
        public static final int address = 0x7f070053;
        public static final int awbno = 0x7f070055;
        public static final int codamount = 0x7f07005a;
        public static final int consignee = 0x7f070062;
        public static final int fab_margin = 0x7f070096;
        public static final int phone = 0x7f070306;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int alternate_background = 0x7f080077;
        public static final int alternate_backgroundtwo = 0x7f080078;
        public static final int app_logo = 0x7f080079;
        public static final int arrowdown = 0x7f08007a;
        public static final int button_gradient = 0x7f080085;
        public static final int button_gradient_login = 0x7f080086;
        public static final int button_gradients = 0x7f080087;
        public static final int buttonborder = 0x7f080088;
        public static final int customspinner = 0x7f08009c;
        public static final int delete_old = 0x7f08009d;
        public static final int editcornor = 0x7f0800a3;
        public static final int fail = 0x7f0800a4;
        public static final int go2 = 0x7f0800a5;
        public static final int ic_add = 0x7f0800a8;
        public static final int ic_back = 0x7f0800aa;
        public static final int ic_barcode = 0x7f0800ab;
        public static final int ic_barcode_search = 0x7f0800ac;
        public static final int ic_boss = 0x7f0800ad;
        public static final int ic_box = 0x7f0800ae;
        public static final int ic_calendar__ = 0x7f0800af;
        public static final int ic_cancel__1_ = 0x7f0800b0;
        public static final int ic_case_list = 0x7f0800b1;
        public static final int ic_check = 0x7f0800b2;
        public static final int ic_cloud = 0x7f0800b5;
        public static final int ic_cloud_upload_24 = 0x7f0800b6;
        public static final int ic_date_range_black_24dp = 0x7f0800b7;
        public static final int ic_deletedocument = 0x7f0800b8;
        public static final int ic_delivery = 0x7f0800b9;
        public static final int ic_delivery_truck = 0x7f0800ba;
        public static final int ic_edit_black_24dp = 0x7f0800bb;
        public static final int ic_exit = 0x7f0800bc;
        public static final int ic_file = 0x7f0800bd;
        public static final int ic_go_forward = 0x7f0800be;
        public static final int ic_info_black_24dp = 0x7f0800bf;
        public static final int ic_launcher = 0x7f0800c1;
        public static final int ic_launcher_background = 0x7f0800c2;
        public static final int ic_map_book = 0x7f0800c6;
        public static final int ic_meter_reader = 0x7f0800c7;
        public static final int ic_meter_reading_new = 0x7f0800c8;
        public static final int ic_notification = 0x7f0800cd;
        public static final int ic_packet_receive = 0x7f0800ce;
        public static final int ic_pencil_writing_on_a_paper_sheet = 0x7f0800cf;
        public static final int ic_pending = 0x7f0800d0;
        public static final int ic_phone_call = 0x7f0800d1;
        public static final int ic_pickup_truck = 0x7f0800d2;
        public static final int ic_plus_ = 0x7f0800d3;
        public static final int ic_records_red_24dp = 0x7f0800d4;
        public static final int ic_refresh_master = 0x7f0800d5;
        public static final int ic_refresh_master_new = 0x7f0800d6;
        public static final int ic_refresh_white_24dp = 0x7f0800d7;
        public static final int ic_report = 0x7f0800d8;
        public static final int ic_return = 0x7f0800d9;
        public static final int ic_route = 0x7f0800da;
        public static final int ic_rto = 0x7f0800db;
        public static final int ic_rupee = 0x7f0800dc;
        public static final int ic_scan = 0x7f0800dd;
        public static final int ic_search = 0x7f0800de;
        public static final int ic_search_white_24dp = 0x7f0800e0;
        public static final int ic_settings = 0x7f0800e1;
        public static final int ic_upload = 0x7f0800e2;
        public static final int ic_upload_file = 0x7f0800e3;
        public static final int ic_upload_live = 0x7f0800e4;
        public static final int ic_uploadmeterdata = 0x7f0800e5;
        public static final int ic_uploadmeterdatared = 0x7f0800e6;
        public static final int ic_viewdocument = 0x7f0800e7;
        public static final int ic_weight_tool = 0x7f0800e8;
        public static final int ic_zoom_in_white_24dp = 0x7f0800e9;
        public static final int ic_zoom_out_white_24dp = 0x7f0800ea;
        public static final int iconback = 0x7f0800eb;
        public static final int icondone = 0x7f0800ec;
        public static final int imageborder = 0x7f0800ed;
        public static final int list_row_bg = 0x7f0800ee;
        public static final int list_row_bg1 = 0x7f0800ef;
        public static final int list_row_bg_hover = 0x7f0800f0;
        public static final int list_row_bg_hover1 = 0x7f0800f1;
        public static final int logdetail = 0x7f0800f2;
        public static final int logout48white = 0x7f0800f3;
        public static final int newheader_gredient = 0x7f08012f;
        public static final int reload48white = 0x7f08013c;
        public static final int repeat_bg = 0x7f08013d;
        public static final int success = 0x7f08013e;
        public static final int tab1_gredient = 0x7f08013f;
        public static final int tabborder = 0x7f080140;
        public static final int telephone = 0x7f080141;
        public static final int upload = 0x7f080145;
        public static final int uploaded_red = 0x7f080146;
        public static final int uplog = 0x7f080147;

        private drawable() {
        }
    }

    public static final class font {
        public static final int amiko = 0x7f090000;

        private font() {
        }
    }

    public static final class id {
        public static final int CaseList = 0x7f0a0004;
        public static final int ImgNodata = 0x7f0a0006;
        public static final int ImgSignature = 0x7f0a0007;
        public static final int ImgView = 0x7f0a0008;
        public static final int ImgViewMeterReading = 0x7f0a0009;
        public static final int ImgViews = 0x7f0a000a;
        public static final int Imgsignature = 0x7f0a000b;
        public static final int MeterReadingList = 0x7f0a000d;
        public static final int MeterlistTitle = 0x7f0a000e;
        public static final int ViewList = 0x7f0a0017;
        public static final int action_settings = 0x7f0a004e;
        public static final int autoClient = 0x7f0a0062;
        public static final int btnAdd = 0x7f0a0071;
        public static final int btnAddAwbNo = 0x7f0a0072;
        public static final int btnCall = 0x7f0a0073;
        public static final int btnCapturePhoto = 0x7f0a0074;
        public static final int btnCapturePhotos = 0x7f0a0075;
        public static final int btnCaptureSignature = 0x7f0a0076;
        public static final int btnCaseList = 0x7f0a0077;
        public static final int btnDeiveryReport = 0x7f0a0078;
        public static final int btnDeleteOldRecord = 0x7f0a0079;
        public static final int btnDelivered = 0x7f0a007a;
        public static final int btnDeliveryEntry = 0x7f0a007b;
        public static final int btnLogin = 0x7f0a007c;
        public static final int btnMeaterReading = 0x7f0a007d;
        public static final int btnPODUpdate = 0x7f0a007e;
        public static final int btnPacketRec = 0x7f0a007f;
        public static final int btnPending = 0x7f0a0080;
        public static final int btnPickUpEntry = 0x7f0a0081;
        public static final int btnPickup = 0x7f0a0082;
        public static final int btnRefreshCaseList = 0x7f0a0083;
        public static final int btnRefreshCaseLists = 0x7f0a0084;
        public static final int btnRefreshMaster = 0x7f0a0085;
        public static final int btnReset = 0x7f0a0086;
        public static final int btnRest = 0x7f0a0087;
        public static final int btnReturnBag = 0x7f0a0088;
        public static final int btnRto = 0x7f0a0089;
        public static final int btnSave = 0x7f0a008a;
        public static final int btnScanAwbNo = 0x7f0a008b;
        public static final int btnSearch = 0x7f0a008c;
        public static final int btnSearchAwbNo = 0x7f0a008d;
        public static final int btnSignauture = 0x7f0a008e;
        public static final int btnUnBookShipment = 0x7f0a008f;
        public static final int btnUnDelivered = 0x7f0a0090;
        public static final int btnUpdateList = 0x7f0a0091;
        public static final int btnUpdateViewList = 0x7f0a0092;
        public static final int btnUpload = 0x7f0a0093;
        public static final int btnViewLogList = 0x7f0a0094;
        public static final int btndelivery = 0x7f0a0095;
        public static final int btnupload = 0x7f0a0096;
        public static final int bulkLinner = 0x7f0a0097;
        public static final int button = 0x7f0a0098;
        public static final int cancel = 0x7f0a009c;
        public static final int checkbox = 0x7f0a00a8;
        public static final int chkSelect = 0x7f0a00aa;
        public static final int chkSelectAll = 0x7f0a00ab;
        public static final int container = 0x7f0a00b7;
        public static final int custom_fullimage_placename = 0x7f0a00c3;
        public static final int editAwbNo = 0x7f0a00e9;
        public static final int editBagId = 0x7f0a00ea;
        public static final int editBranch = 0x7f0a00eb;
        public static final int editBugNo = 0x7f0a00ec;
        public static final int editCCode = 0x7f0a00ed;
        public static final int editDepature = 0x7f0a00ee;
        public static final int editDestination = 0x7f0a00ef;
        public static final int editDriverName = 0x7f0a00f0;
        public static final int editFrombranch = 0x7f0a00f1;
        public static final int editRemarks = 0x7f0a00f2;
        public static final int editVechileNo = 0x7f0a00f3;
        public static final int editVendor = 0x7f0a00f4;
        public static final int editWareHouse = 0x7f0a00f5;
        public static final int editWeight = 0x7f0a00f6;
        public static final int footer = 0x7f0a010f;
        public static final int frameFragment = 0x7f0a0112;
        public static final int fullimage = 0x7f0a0114;
        public static final int gestures = 0x7f0a0116;
        public static final int getsign = 0x7f0a0117;
        public static final int header = 0x7f0a0120;
        public static final int headertab = 0x7f0a0122;
        public static final int imageFrame = 0x7f0a0130;
        public static final int imgAwbNo = 0x7f0a0131;
        public static final int imgDeleteMeterImage = 0x7f0a0132;
        public static final int imgLogo = 0x7f0a0133;
        public static final int imgLogoicon = 0x7f0a0134;
        public static final int imgMainLogo = 0x7f0a0135;
        public static final int imgUploadMeterImage = 0x7f0a0136;
        public static final int imgViewMeterImage = 0x7f0a0137;
        public static final int imgZoomIn = 0x7f0a0138;
        public static final int imgZoomOut = 0x7f0a0139;
        public static final int img_delete = 0x7f0a013a;
        public static final int img_edit = 0x7f0a013b;
        public static final int layout_root = 0x7f0a0148;
        public static final int linearClient = 0x7f0a0150;
        public static final int linearClientRecycle = 0x7f0a0151;
        public static final int linearDetail = 0x7f0a0152;
        public static final int linearGetDetail = 0x7f0a0153;
        public static final int linearLayoutBottom = 0x7f0a0154;
        public static final int linearNoData = 0x7f0a0155;
        public static final int linearNoRecords = 0x7f0a0156;
        public static final int linearPending = 0x7f0a0157;
        public static final int linearSave = 0x7f0a0158;
        public static final int linearText = 0x7f0a0159;
        public static final int linearUpload = 0x7f0a015a;
        public static final int lineardata = 0x7f0a015b;
        public static final int linearform = 0x7f0a015c;
        public static final int linearrecycle = 0x7f0a015d;
        public static final int linearremain = 0x7f0a015e;
        public static final int linearsearch = 0x7f0a015f;
        public static final int llDeleteMeterImage = 0x7f0a0162;
        public static final int llDeliveryClient = 0x7f0a0163;
        public static final int llMainPendingFragment = 0x7f0a0164;
        public static final int llMeterDetails = 0x7f0a0165;
        public static final int llMeterText = 0x7f0a0166;
        public static final int llNoMeterDetails = 0x7f0a0167;
        public static final int llNoOfJobs = 0x7f0a0168;
        public static final int llNoRecords = 0x7f0a0169;
        public static final int llPendingJobs = 0x7f0a016a;
        public static final int llRefresh = 0x7f0a016b;
        public static final int llSearch = 0x7f0a016c;
        public static final int llUploadMeterImage = 0x7f0a016d;
        public static final int llViewMeterImage = 0x7f0a016e;
        public static final int llmeterReading = 0x7f0a016f;
        public static final int llnEdit = 0x7f0a0170;
        public static final int llnTotal = 0x7f0a0171;
        public static final int llnbtn = 0x7f0a0172;
        public static final int llnheader = 0x7f0a0173;
        public static final int map = 0x7f0a0175;
        public static final int menulogout = 0x7f0a0190;
        public static final int meterCaptureFrame = 0x7f0a0192;
        public static final int navigation = 0x7f0a01b6;
        public static final int navigation_dashboard = 0x7f0a01bd;
        public static final int navigation_home = 0x7f0a01bf;
        public static final int navigation_notifications = 0x7f0a01c0;
        public static final int piecs = 0x7f0a01df;
        public static final int recClientList = 0x7f0a01e8;
        public static final int recDeliveredList = 0x7f0a01e9;
        public static final int recPendingList = 0x7f0a01ea;
        public static final int recPickupList = 0x7f0a01eb;
        public static final int recUnDeliveredList = 0x7f0a01ec;
        public static final int recycleDetail = 0x7f0a01ee;
        public static final int recycler = 0x7f0a01ef;
        public static final int recylerAwbList = 0x7f0a01f0;
        public static final int rel = 0x7f0a01f1;
        public static final int routes = 0x7f0a01f8;
        public static final int scanner = 0x7f0a01ff;
        public static final int scrollView1 = 0x7f0a0205;
        public static final int spnIdProof = 0x7f0a0235;
        public static final int spnNegRemarks = 0x7f0a0236;
        public static final int spnPaymentType = 0x7f0a0237;
        public static final int spnPickUpStatus = 0x7f0a0238;
        public static final int spnPktStatus = 0x7f0a0239;
        public static final int spnRCReamrks = 0x7f0a023a;
        public static final int spnRCRelation = 0x7f0a023b;
        public static final int tableRow1 = 0x7f0a0251;
        public static final int tblBa = 0x7f0a025f;
        public static final int tblBack = 0x7f0a0260;
        public static final int tblBackCEF = 0x7f0a0261;
        public static final int tblBackViewList = 0x7f0a0262;
        public static final int tblBackViewListUpdate = 0x7f0a0263;
        public static final int tblLogOut = 0x7f0a0264;
        public static final int tblPosClient = 0x7f0a0265;
        public static final int tblPosOriginBranch = 0x7f0a0266;
        public static final int tblPosRemarks = 0x7f0a0267;
        public static final int tblPosWeight = 0x7f0a0268;
        public static final int tblRTO = 0x7f0a0269;
        public static final int tblRemarks = 0x7f0a026a;
        public static final int tblSaveRecord = 0x7f0a026b;
        public static final int tblSaveRecordCEF = 0x7f0a026c;
        public static final int tblStatusDate = 0x7f0a026d;
        public static final int tblrowAwbNo = 0x7f0a026e;
        public static final int tblrowCODAmt = 0x7f0a026f;
        public static final int tblrowCODRcAmount = 0x7f0a0270;
        public static final int tblrowClient = 0x7f0a0271;
        public static final int tblrowDestination = 0x7f0a0272;
        public static final int tblrowIDProff = 0x7f0a0273;
        public static final int tblrowIDProofNo = 0x7f0a0274;
        public static final int tblrowImage = 0x7f0a0275;
        public static final int tblrowMeterList = 0x7f0a0276;
        public static final int tblrowMeterReading = 0x7f0a0277;
        public static final int tblrowNegRemarks = 0x7f0a0278;
        public static final int tblrowOrigin = 0x7f0a0279;
        public static final int tblrowPaymentType = 0x7f0a027a;
        public static final int tblrowPickUpDate = 0x7f0a027b;
        public static final int tblrowPickUpStatus = 0x7f0a027c;
        public static final int tblrowPieces = 0x7f0a027d;
        public static final int tblrowPktStatus = 0x7f0a027e;
        public static final int tblrowRcName = 0x7f0a027f;
        public static final int tblrowRcPhone = 0x7f0a0280;
        public static final int tblrowRcRelation = 0x7f0a0281;
        public static final int tblrowRcRemarks = 0x7f0a0282;
        public static final int tblrowRequestNo = 0x7f0a0283;
        public static final int tblrowRunSheetNo = 0x7f0a0284;
        public static final int tblrowSignature = 0x7f0a0285;
        public static final int tblrowWeight = 0x7f0a0286;
        public static final int tdAwbno = 0x7f0a0287;
        public static final int textView1 = 0x7f0a0290;
        public static final int tvAddress = 0x7f0a02ab;
        public static final int tvAwbNo = 0x7f0a02ac;
        public static final int tvBranch = 0x7f0a02ad;
        public static final int tvCodAmount = 0x7f0a02ae;
        public static final int tvConsignee = 0x7f0a02af;
        public static final int tvDOB = 0x7f0a02b0;
        public static final int tvDate = 0x7f0a02b1;
        public static final int tvEmptyMessage = 0x7f0a02b2;
        public static final int tvIDProoof = 0x7f0a02b3;
        public static final int tvIsupdateonLive = 0x7f0a02b4;
        public static final int tvMeterImageIns = 0x7f0a02b5;
        public static final int tvMeterReadingID = 0x7f0a02b6;
        public static final int tvPaymentType = 0x7f0a02b7;
        public static final int tvPhone = 0x7f0a02b8;
        public static final int tvPickupStatus = 0x7f0a02b9;
        public static final int tvPktStatus = 0x7f0a02ba;
        public static final int tvRcRelation = 0x7f0a02bb;
        public static final int tvReason = 0x7f0a02bc;
        public static final int tvRecCodAmt = 0x7f0a02bd;
        public static final int tvReceiver = 0x7f0a02be;
        public static final int tvRunsheetNo = 0x7f0a02bf;
        public static final int tvTitleCODEntryForm = 0x7f0a02c0;
        public static final int tvTitleMeterReading = 0x7f0a02c1;
        public static final int tvUserID = 0x7f0a02c2;
        public static final int tvVersion = 0x7f0a02c3;
        public static final int tv_AwbNo = 0x7f0a02c4;
        public static final int tv_COD = 0x7f0a02c5;
        public static final int tv_Freight = 0x7f0a02c6;
        public static final int tv_IsScanned = 0x7f0a02c7;
        public static final int txAwbNo = 0x7f0a02c8;
        public static final int txBookingDate = 0x7f0a02c9;
        public static final int txRcName = 0x7f0a02ca;
        public static final int txt = 0x7f0a02cb;
        public static final int txtAddress = 0x7f0a02cc;
        public static final int txtAwbNo = 0x7f0a02cd;
        public static final int txtAwbno = 0x7f0a02ce;
        public static final int txtCaseTitle = 0x7f0a02cf;
        public static final int txtClient = 0x7f0a02d0;
        public static final int txtCodAmount = 0x7f0a02d1;
        public static final int txtConnectionUsedLog = 0x7f0a02d2;
        public static final int txtConsignee = 0x7f0a02d3;
        public static final int txtCreatedDate = 0x7f0a02d4;
        public static final int txtCreatedDateLog = 0x7f0a02d5;
        public static final int txtDate = 0x7f0a02d6;
        public static final int txtDestination = 0x7f0a02d7;
        public static final int txtIDProof = 0x7f0a02d8;
        public static final int txtInvoiceAmount = 0x7f0a02d9;
        public static final int txtLogTextLog = 0x7f0a02da;
        public static final int txtMeterReading = 0x7f0a02db;
        public static final int txtMeterText = 0x7f0a02dc;
        public static final int txtNoOfPacketsScanned = 0x7f0a02dd;
        public static final int txtOrigin = 0x7f0a02de;
        public static final int txtPassword = 0x7f0a02df;
        public static final int txtPaymentType = 0x7f0a02e0;
        public static final int txtPhone = 0x7f0a02e1;
        public static final int txtPickUpDate = 0x7f0a02e2;
        public static final int txtPieces = 0x7f0a02e3;
        public static final int txtPosRemarks = 0x7f0a02e4;
        public static final int txtRCName = 0x7f0a02e5;
        public static final int txtRCPhone = 0x7f0a02e6;
        public static final int txtRcName = 0x7f0a02e7;
        public static final int txtRemarks = 0x7f0a02e8;
        public static final int txtRequest = 0x7f0a02e9;
        public static final int txtRequestNo = 0x7f0a02ea;
        public static final int txtRequestTimeLog = 0x7f0a02eb;
        public static final int txtResponseTimeLog = 0x7f0a02ec;
        public static final int txtRunSheetDate = 0x7f0a02ed;
        public static final int txtRunSheetNo = 0x7f0a02ee;
        public static final int txtRunsheet = 0x7f0a02ef;
        public static final int txtRunsheetNo = 0x7f0a02f0;
        public static final int txtSave = 0x7f0a02f1;
        public static final int txtSearchAwbNo = 0x7f0a02f2;
        public static final int txtServerDate = 0x7f0a02f3;
        public static final int txtStatusDate = 0x7f0a02f4;
        public static final int txtTitle = 0x7f0a02f5;
        public static final int txtTotal = 0x7f0a02f6;
        public static final int txtTotalLog = 0x7f0a02f7;
        public static final int txtTotalRecords = 0x7f0a02f8;
        public static final int txtTypeLog = 0x7f0a02f9;
        public static final int txtUndeliveredReason = 0x7f0a02fa;
        public static final int txtUpdatedOnLive = 0x7f0a02fb;
        public static final int txtUpdatedOnLiveLog = 0x7f0a02fc;
        public static final int txtUserID = 0x7f0a02fd;
        public static final int txtUserId = 0x7f0a02fe;
        public static final int txtWeight = 0x7f0a02ff;
        public static final int txtZoom = 0x7f0a0300;
        public static final int txtconsignee = 0x7f0a0301;
        public static final int txtdate = 0x7f0a0302;
        public static final int txtpodCount = 0x7f0a0303;
        public static final int weight = 0x7f0a0312;
        public static final int zxing_barcode_scanner = 0x7f0a031e;
        public static final int zxing_barcode_surface = 0x7f0a031f;
        public static final int zxing_viewfinder_view = 0x7f0a0329;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_case_list = 0x7f0d001c;
        public static final int activity_customer_scanner = 0x7f0d001d;
        public static final int activity_deliveryreport = 0x7f0d001e;
        public static final int activity_map = 0x7f0d001f;
        public static final int activity_meter_reading = 0x7f0d0020;
        public static final int activity_new_case_list = 0x7f0d0021;
        public static final int activity_new_main = 0x7f0d0022;
        public static final int activity_new_options = 0x7f0d0023;
        public static final int activity_new_splash = 0x7f0d0024;
        public static final int activity_option = 0x7f0d0025;
        public static final int activity_packet_receive = 0x7f0d0026;
        public static final int activity_pick_up = 0x7f0d0027;
        public static final int activity_pick_up_entry = 0x7f0d0028;
        public static final int activity_pod_upload = 0x7f0d0029;
        public static final int activity_return_bag = 0x7f0d002a;
        public static final int activity_scanner = 0x7f0d002b;
        public static final int activity_search_by_awb_no = 0x7f0d002c;
        public static final int activity_un_book_shipment = 0x7f0d002d;
        public static final int activity_view_list = 0x7f0d002e;
        public static final int awbnoex = 0x7f0d002f;
        public static final int card_layout = 0x7f0d0030;
        public static final int clientlistcheck = 0x7f0d0031;
        public static final int custom_barcode_scanner = 0x7f0d0032;
        public static final int custom_fullimage_dialog = 0x7f0d0034;
        public static final int deliveredrow = 0x7f0d0035;
        public static final int entryforms = 0x7f0d0045;
        public static final int footer_repeat = 0x7f0d0046;
        public static final int fragment_delivered = 0x7f0d0047;
        public static final int fragment_pending = 0x7f0d0048;
        public static final int fragment_un_delivered = 0x7f0d0049;
        public static final int meter_reader_templete = 0x7f0d005d;
        public static final int pendingrow = 0x7f0d008d;
        public static final int pickuplist = 0x7f0d008e;
        public static final int plusawbnos = 0x7f0d008f;
        public static final int podtextview = 0x7f0d0090;
        public static final int signature_gestureoverlaypopup = 0x7f0d0094;
        public static final int undeliveredrow = 0x7f0d0096;
        public static final int viewloglist_templete = 0x7f0d0097;

        private layout() {
        }
    }

    public static final class menu {
        public static final int case_list = 0x7f0f0000;
        public static final int entry_form = 0x7f0f0001;
        public static final int main = 0x7f0f0002;
        public static final int navigation = 0x7f0f0003;
        public static final int option = 0x7f0f0004;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f100000;
        public static final int ic_launcher_foreground = 0x7f100001;
        public static final int ic_launcher_round = 0x7f100002;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int TODO = 0x7f130000;
        public static final int action_settings = 0x7f13001c;
        public static final int action_sign_in = 0x7f13001d;
        public static final int action_sign_in_short = 0x7f13001e;
        public static final int app_name = 0x7f130020;
        public static final int default_web_client_id = 0x7f13003f;
        public static final int firebase_database_url = 0x7f130047;
        public static final int gcm_defaultSenderId = 0x7f130048;
        public static final int google_api_key = 0x7f130049;
        public static final int google_app_id = 0x7f13004a;
        public static final int google_crash_reporting_api_key = 0x7f13004b;
        public static final int google_storage_bucket = 0x7f13004c;
        public static final int hello_blank_fragment = 0x7f13004d;
        public static final int image_description = 0x7f130050;
        public static final int invalid_password = 0x7f130051;
        public static final int invalid_username = 0x7f130052;
        public static final int login_failed = 0x7f13005d;
        public static final int notificationticker = 0x7f1300c3;
        public static final int notificationtitle = 0x7f1300c4;
        public static final int paymentType_prompt = 0x7f1300ca;
        public static final int pktstatus_prompt = 0x7f1300cb;
        public static final int project_id = 0x7f1300cc;
        public static final int promNegRemarks = 0x7f1300cd;
        public static final int prompt_email = 0x7f1300ce;
        public static final int prompt_password = 0x7f1300cf;
        public static final int proof_prompt = 0x7f1300d0;
        public static final int rcrelation_prompt = 0x7f1300d1;
        public static final int rcremarks_prompt = 0x7f1300d2;
        public static final int spinnername = 0x7f1300d9;
        public static final int title_activity_case_list = 0x7f1300db;
        public static final int title_activity_entry_form = 0x7f1300dc;
        public static final int title_activity_login = 0x7f1300dd;
        public static final int title_activity_new_case_list = 0x7f1300de;
        public static final int title_activity_new_main = 0x7f1300df;
        public static final int title_activity_option = 0x7f1300e0;
        public static final int title_dashboard = 0x7f1300e1;
        public static final int title_home = 0x7f1300e2;
        public static final int title_notifications = 0x7f1300e3;
        public static final int welcome = 0x7f1300e4;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f140009;
        public static final int AppTheme = 0x7f14000a;
        public static final int AppTheme_AppBarOverlay = 0x7f14000b;
        public static final int AppTheme_NoActionBar = 0x7f14000c;
        public static final int AppTheme_PopupOverlay = 0x7f14000d;
        public static final int ButtonText = 0x7f14011e;
        public static final int optionBar = 0x7f140458;
        public static final int splash = 0x7f140459;

        private style() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 0x7f160000;
        public static final int provider_paths = 0x7f160001;

        private xml() {
        }
    }
}
