// Linked selects of RelationCodeListTag: when a select that names a child (childObjID) changes,
// the child is filled again with the rows of its data array (dataArray: DM, DMZW_MC, SJDM) whose
// parent code SJDM is the chosen value, then the child's own child follows.
var relSelect = {
  selectChanged: function (sel) {
    var child = document.getElementById(sel.getAttribute("childObjID"));
    var data = child ? window[child.getAttribute("dataArray")] : null;
    if (!data) return;
    child.options.length = 0;
    var blank = child.getAttribute("blankOption");
    if (blank) {
      var b = blank.split(",");
      child.options.add(new Option(b[1], b[0]));
    }
    for (var i = 0; i < data.length; i++) {
      if (data[i][2] == sel.value) child.options.add(new Option(data[i][1], data[i][0]));
    }
    relSelect.selectChanged(child);
  }
};
