/*
 * Shows an alert telling the user that a file is corrupted and to reinstall the app from Google
 * Play, in the device's language. The constructor picks the title, message and button text once
 * from the configuration's locale. show builds the AlertDialog from them and attaches a
 * CorruptFileDialogListener that receives this object, so it can reach the context when the button
 * is pressed.
 */
package com.daldenex.callfaker.util;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import java.util.Locale;

public class CorruptFileDialog {
  /**
   * Package-visible so CorruptFileDialogListener can read it when the button is tapped.
   */
  Context context;
  private String title;
  private String message;
  private String buttonText;

  public CorruptFileDialog(Context context) {
    super();
    this.context = context;

    // The strings are fixed here; a locale change after construction is not picked up by show.
    this.loadLocalizedStrings(context.getResources().getConfiguration().locale);
  }

  public void show() {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(title);
    builder.setMessage(message);
    // Only a positive button is set, so this listener handles the dialog's single action.
    builder.setPositiveButton(buttonText, new CorruptFileDialogListener(this));
    builder.show();
  }

  /**
   * Matches with Locale.equals, so language, country and variant must all agree. Entries such as
   * FRENCH, "es" or "ru" are language-only, while ITALY, GERMANY, KOREA, JAPAN, TAIWAN,
   * SIMPLIFIED_CHINESE, th_TH and in_ID include a country.
   */
  private void loadLocalizedStrings(Locale currentLocale) {

    // 根据语言区域设置提示信息和按钮内容
    if (currentLocale.equals(Locale.FRENCH)) {
      // Locale.FRENCH has no country, so a device set to fr_FR misses here on the first call and
      // matches on the recursive call with plain "fr".
      this.title = "Incliner";
      this.message = "Fichier corrompu, S'il vous plaît réinstaller le App sur Google Play.";
      this.buttonText = "OK";
    } else if (currentLocale.equals(Locale.ITALY)) {
      this.title = "Consiglio";
      this.message = "File danneggiato, Si prega di reinstallare l'app di Google Play.";
      this.buttonText = "OK";
    } else if (currentLocale.equals(Locale.GERMANY)) {
      // Locale.GERMANY is de_DE, so de_AT misses; the retry with plain "de" matches nothing and
      // ends with the English text. The same holds for every entry that includes a country.
      this.title = "Tipp";
      this.message = "Datei beschädigt, Bitte installieren Sie die App von Google Play.";
      this.buttonText = "OK";
    } else if (currentLocale.equals(new Locale("es"))) {
      this.title = "Consejo";
      this.message = "Archivo dañado, por favor vuelva a instalar la App de Google Play.";
      this.buttonText = "OK";
    } else if (currentLocale.equals(Locale.KOREA)) {
      this.title = "도움말";
      this.message = "파일이 손상되었습니다. Google Play에서 애플리케이션을 다시 설치하십시오.";
      this.buttonText = "확인";
    } else if (currentLocale.equals(Locale.JAPAN)) {
      this.title = "ヒント";
      this.message = "ファイルが破損している、Google Playから再インストールしたアプリケーションをご覧ください。";
      this.buttonText = "OK";
    } else if (currentLocale.equals(new Locale("th", "TH"))) {
      this.title = "ปลาย";
      this.message = "ยื่นเสียหายกรุณาติดตั้งต่างจาก Google Play";
      this.buttonText = "ตกลง";
    } else if (currentLocale.equals(Locale.TAIWAN)) {
      // Only zh_TW reaches this text; zh_HK is retried as "zh" and gets the English text.
      this.title = "提示";
      this.message = "文件損壞，請重新從Google Play安裝應用程序";
      this.buttonText = "確定";
    } else if (currentLocale.equals(Locale.SIMPLIFIED_CHINESE)) {
      this.title = "提示";
      this.message = "文件损坏，请重新去Google Play下载应用";
      this.buttonText = "确定";
    } else if (currentLocale.equals(new Locale("ar"))) {
      this.title = "نصيحه";
      this.message = "ملف معطوب، الرجاء إعادة تثبيت التطبيق من Google Play.";
      this.buttonText = "تم";
    } else if (currentLocale.equals(new Locale("ru"))) {
      this.title = "Совет";
      this.message = "Файл поврежден, переустановите приложение от Google Play.";
      this.buttonText = "OK";
    } else if (currentLocale.equals(new Locale("in", "ID"))) {
      this.title = "Tip";
      this.message = "Berkas rusak, Silakan instal ulang App dari Google Play.";
      this.buttonText = "OK";
    } else if (currentLocale.equals(new Locale("tr"))) {
      this.title = "İpucu";
      this.message = "Dosya bozuk, Google Play'den Uygulaması yeniden yükleyin.";
      this.buttonText = "TAMAM";
    } else if (currentLocale.equals(new Locale("pt"))) {
      this.title = "Dica";
      this.message = "Arquivo corrompido, por favor, reinstale o aplicativo do Google Play.";
      this.buttonText = "OK";
    } else if (currentLocale.equals(new Locale("el"))) {
      this.title = "Πληροφορία";
      this.message = "Αρχείο κατεστραμμένο, παρακαλώ επανεγκαταστήστε το κινητό από το Google Play.";
      this.buttonText = "OK";
    } else if (currentLocale.equals(new Locale("sr"))) {
      this.title = "Савет";
      this.message = "Филе оштећена, молимо инсталирајте апликацију са Google Play.";
      this.buttonText = "У реду";
    } else if (currentLocale.equals(new Locale("bg"))) {
      this.title = "Съвет";
      this.message = "Файл поврежден, переустановите приложение от Google Play.";
      this.buttonText = "OK";
    } else if (currentLocale.equals(new Locale("uk"))) {
      this.title = "Порада";
      this.message = "Файл пошкоджений, перевстановіть додаток від Google Play.";
      this.buttonText = "\u041e\u041a";
    } else if (currentLocale.equals(new Locale("fa"))) {
      this.title = "راهنمایی";
      this.message = "فایل خراب شده، لطفا برنامه را مجددا از Google Play نصب کنید.";
      this.buttonText = "بله";
    } else if (currentLocale.equals(new Locale("nl"))) {
      this.title = "Tip";
      this.message = "Bestand werkt niet meer. Download de app opnieuw via Google Play.";
      this.buttonText = "OK";
    } else if (currentLocale.equals(new Locale("pl"))) {
      this.title = "Porada";
      this.message = "Plik uszkodzony. Przeinstaluj aplikację używając Google Play";
      this.buttonText = "OK";
    } else if (currentLocale.equals(new Locale("sk"))) {
      this.title = "Tip";
      this.message = "Súbor poškodený, prosím opätovne nainštaluj z Google Play.";
      this.buttonText = "OK";
    } else if (currentLocale.equals(new Locale("da"))) {
      this.title = "Tip";
      this.message = "Fil korrupt, venligst reinsaller app’en fra Google Play";
      this.buttonText = "OK";
    } else if (currentLocale.equals(new Locale("hu"))) {
      this.title = "Tipp";
      this.message = "Fájlhiba, telepítsd újra a programot a Google Playről.";
      this.buttonText = "Oké";
    } else if (currentLocale.equals(new Locale("ro"))) {
      this.title = "Sfat";
      this.message = "Fișier corupt. Va rugăm reinstalați aplicația de pe Google Play.";
      this.buttonText = "OK";
    } else if (currentLocale.equals(new Locale("mk"))) {
      this.title = "Совет";
      this.message = "Фајлот е неисправен , Ве молиме преинсталирајте ја апликацијата од Google play.";
      this.buttonText = "\u041e\u041a";
    } else if (!currentLocale.getCountry().equals("")) {
      // The language-only entries above are matched again by the language alone.
      this.loadLocalizedStrings(new Locale(currentLocale.getLanguage()));
    } else {
      // Reached only when the country is empty, either directly or on the retry. The retry always
      // has an empty country, so the recursion is at most one level deep. Example: es_MX misses
      // every entry, is retried as "es" and gets the Spanish text.
      this.title = "Tip";
      this.message = "File corrupted, please reinstall the App from Google Play.";
      this.buttonText = "OK";
    }
  }
}
